/*
 * Holds app-wide helpers that keep no state, so they can be called in any order. Two fixed policy
 * URLs are opened through one private launcher, which puts a localized title and the URL into an
 * intent for the shared web page activity. getProductId normalizes product ids: it checks a fixed
 * set of ids first, then the three brand predicates, and returns a shared id on a match or the
 * input unchanged otherwise.
 */
package com.velrivik.base.utils

import android.content.Context
import android.content.Intent

import com.velrivik.base.CommonWebPageActivity
import com.velrivik.base.R
import com.velrivik.base.constant.Constant

object OtherUtils {

    /**
     * A compile-time constant, so each use is inlined into the calling code.
     */
    const val SUB_PLATFORM_HOST = "https://app.subplatform.example/web-api"

    /**
     * Opens the agreement section of the hosted policy page; the part after # selects the section,
     * so this shares one document with startPrivacyActivity.
     */
    fun startProtocolActivity(context: Context) {
        toH5Page(
            context,
            "https://files.cloud-storage.example/app/privacy-policy/index.html#/agreement",
            R.string.user_login_top_title_hint_protocol_h5_title
        )
    }

    fun startPrivacyActivity(context: Context) {
        toH5Page(
            context, "https://files.cloud-storage.example/app/privacy-policy/index.html#/privacy",
            R.string.user_login_top_title_hint_privacy
        )
    }

    /**
     * title is a string resource id that is resolved here, so the activity receives plain text
     * under the title key.
     */
    private fun toH5Page(context: Context, url: String, title: Int) {
        val intent = Intent(context, CommonWebPageActivity::class.java)
        intent.putExtra(Constant.KEY_FOR_WEB_PAGE_TITLE, context.resources.getString(title))
        intent.putExtra(Constant.KEY_FOR_WEB_PAGE_URL, url)
        // Android refuses to start an activity from a context that is not an Activity unless the
        // intent carries a new-task flag, so callers should pass an Activity.
        context.startActivity(intent)
    }

    /**
     * 获取产品id
     */
    fun getProductId(id:String):String{
        // Matching is exact and case-sensitive, and the first branch wins, so an id in the first
        // group never reaches the brand checks.
        var productIdTmp = id
        if (productIdTmp == "85bd0689981d4eb1aa20f0df74c13f9f"
            || productIdTmp == "513f6ad56bb348edbf79004a32e26dc2"
            || productIdTmp == "db5a37a373e14d52b9ded96c2dd57eee"
            || productIdTmp == "fc228981d556476d91950ec1a4f2feb6"
            || productIdTmp == "28ae3a4798eb4f1cbad1254afa476411"
            || productIdTmp == "b4371824966d48dd885d88f24ab31e33") {
            //映射为统一的产品id
            productIdTmp = "ebbfe718c920453d98f29fe48b111b7a"
        } else if (isHaidunProduct(productIdTmp) || isRuinengProduct(productIdTmp) || isKolmannProduct(productIdTmp)) {
            //映射为通配产品id
            productIdTmp = "7bd5a4608e584e048438cba9629bb1ad"
        }
        // For example, an id accepted only by isRuinengProduct fails the first group, takes the
        // second branch and comes back as the wildcard id.
        return productIdTmp
    }

    /*
    * 构建资源类型
    */
    const val BuildResourceType = 2
    /**
     * Exact match against a fixed list; isKolmannProduct checks the same ids, so both predicates
     * give the same answer for any input.
     */
    fun isHaidunProduct(productId:String): Boolean {
        return productId == "732abad5e90b413c8c0af189c91241e4"|| productId == "f3d80ba858fd4c9d98032dadab05224f"|| productId == "e6964f1ec4434fc49dc9e71cd217e47e"|| productId == "aad63e04f9bd49369ec30f221b93998c"|| productId == "bb415967535345b98251f302d65174a1"|| productId == "72d64e952cb441efbb761ffd2b66a59c"|| productId == "2bad88129b7a4b4b9f4f2c32a47701ef"|| productId == "80d857b76406492f9f78ff3160f3477f"|| productId == "25a282955e6749a0b00107472db6c5e0"|| productId == "fe96197b910342499264900e69e29149"|| productId == "bc94a2b6ba5944279cabfa244350cb98"|| productId == "8cf006bf12694801be31892721ba8c96"|| productId == "1a9baa91143040b19b9a27fae389c859"|| productId == "10f1e9c65bc045b283665df2b3cd42ff"|| productId == "927d43a3e4a04efe968655afafa56ff0"|| productId == "7135e29faede4db28ef93faf47ccc7b7"|| productId == "c3b4f07d32cd4665bfa953ae8fe5566e"|| productId == "8bac21f5fbf84a86a91979fde8bf32e7"|| productId == "52125f0380864ef084dec1fec5ea5991"|| productId == "4ee51181e1dd4c5d90c3c2cc994d1ace"|| productId == "5f556a099b7347c68da9da9222576d80"|| productId == "a49b74ca691a4680bb0366e08463206b"|| productId == "d244fd57cc834390b7b0fe8f38337fa1"|| productId == "a0aa0ec7f4614b3b9972adf3a792a8cf"|| productId == "789e1aae178442a18dcc08e83b9e097f"|| productId == "440d78df2aaa428d999c72140b8fb328"
    }
    const val ResourceHaidun = 1
    /**
     * One id here also appears in isHaidunProduct, so it satisfies both; getProductId maps it the
     * same either way.
     */
    fun isRuinengProduct(productId:String):Boolean {
        return productId == "6a3386a8632d4f41808ebad472f32158"|| productId == "0f191c4e5dc84704bc7512453e2aa700"|| productId == "3e0257dce6db46119686b76216d71c53"|| productId == "e8863b307c0948b2a6e339ddb70da2e5"|| productId == "1d2aa5607c2a4eda979f3ab8b94f0fa8"|| productId == "acf3f7cb4fc54370879e38e81a4e2c46"|| productId == "75e1bce671b640b397674d0ec760b853"|| productId == "63669aab5f364f00b638089512e94551"|| productId == "4ee51181e1dd4c5d90c3c2cc994d1ace"
    }
    const val ResourceRuineng = 2
    /**
     * In getProductId's or-chain this is reached only for ids that already failed isHaidunProduct,
     * which checks the same ids, so there it always returns false.
     */
    fun isKolmannProduct(productId:String):Boolean {
        return productId == "732abad5e90b413c8c0af189c91241e4"|| productId == "f3d80ba858fd4c9d98032dadab05224f"|| productId == "e6964f1ec4434fc49dc9e71cd217e47e"|| productId == "aad63e04f9bd49369ec30f221b93998c"|| productId == "bb415967535345b98251f302d65174a1"|| productId == "72d64e952cb441efbb761ffd2b66a59c"|| productId == "2bad88129b7a4b4b9f4f2c32a47701ef"|| productId == "80d857b76406492f9f78ff3160f3477f"|| productId == "25a282955e6749a0b00107472db6c5e0"|| productId == "fe96197b910342499264900e69e29149"|| productId == "bc94a2b6ba5944279cabfa244350cb98"|| productId == "8cf006bf12694801be31892721ba8c96"|| productId == "1a9baa91143040b19b9a27fae389c859"|| productId == "10f1e9c65bc045b283665df2b3cd42ff"|| productId == "927d43a3e4a04efe968655afafa56ff0"|| productId == "7135e29faede4db28ef93faf47ccc7b7"|| productId == "c3b4f07d32cd4665bfa953ae8fe5566e"|| productId == "8bac21f5fbf84a86a91979fde8bf32e7"|| productId == "52125f0380864ef084dec1fec5ea5991"|| productId == "4ee51181e1dd4c5d90c3c2cc994d1ace"|| productId == "5f556a099b7347c68da9da9222576d80"|| productId == "a49b74ca691a4680bb0366e08463206b"|| productId == "d244fd57cc834390b7b0fe8f38337fa1"|| productId == "a0aa0ec7f4614b3b9972adf3a792a8cf"|| productId == "789e1aae178442a18dcc08e83b9e097f"|| productId == "440d78df2aaa428d999c72140b8fb328"
    }
    const val ResourceKolmann = 3
}
