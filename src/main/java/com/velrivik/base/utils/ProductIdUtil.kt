/*
 * Maps each id in two fixed groups to that group's single replacement id and returns every other
 * id unchanged. The when statement compares exact string values, so ids that differ only in case
 * or whitespace are not matched.
 */
package com.velrivik.base.utils

object ProductIdUtil {

    /**
     * Get product id
     * 将旧的设备ID 转成最新的
     * @param id String
     * @return String
     */
    fun getProductId(id: String): String {
        var realId = id
        // The first six ids all become one target and the next nineteen become another; an id
        // joins a group by being listed before that group's arrow.
        when (id) {
            "85bd0689981d4eb1aa20f0df74c13f9f",
            "513f6ad56bb348edbf79004a32e26dc2",
            "db5a37a373e14d52b9ded96c2dd57eee",
            "fc228981d556476d91950ec1a4f2feb6",
            "28ae3a4798eb4f1cbad1254afa476411",
            "b4371824966d48dd885d88f24ab31e33",
            -> realId = "ebbfe718c920453d98f29fe48b111b7a"
            "732abad5e90b413c8c0af189c91241e4",
            "f3d80ba858fd4c9d98032dadab05224f",
            "e6964f1ec4434fc49dc9e71cd217e47e",
            "aad63e04f9bd49369ec30f221b93998c",
            "bb415967535345b98251f302d65174a1",
            "72d64e952cb441efbb761ffd2b66a59c",
            "fe96197b910342499264900e69e29149",
            "2bad88129b7a4b4b9f4f2c32a47701ef",
            "80d857b76406492f9f78ff3160f3477f",
            "25a282955e6749a0b00107472db6c5e0",
            "bc94a2b6ba5944279cabfa244350cb98",
            "8cf006bf12694801be31892721ba8c96",
            "1a9baa91143040b19b9a27fae389c859",
            "10f1e9c65bc045b283665df2b3cd42ff",
            "927d43a3e4a04efe968655afafa56ff0",
            "7135e29faede4db28ef93faf47ccc7b7",
            "c3b4f07d32cd4665bfa953ae8fe5566e",
            "8bac21f5fbf84a86a91979fde8bf32e7",
            "52125f0380864ef084dec1fec5ea5991",
            -> realId = "7bd5a4608e584e048438cba9629bb1ad"
        }
        // Ids in neither group, including both targets, come back unchanged, so applying this
        // twice gives the same result as applying it once.
        return realId
    }
}
