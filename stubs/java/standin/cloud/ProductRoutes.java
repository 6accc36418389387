// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.cloud.CloudStandIn.str;

/**
 * Product calls: a product's data points (DataPointEntity form), from stubs/data/data_points.json by product id.
 * The demo devices open without an account, so no login is needed.
 */
final class ProductRoutes {
    private ProductRoutes() {
    }

    static void register(CloudStandIn c) {
        JsonObject points = CloudStandIn.data("data_points.json").getAsJsonObject();
        // body {productId}: a page of every data point; 46 for a product without any
        c.route("/product/appAllPointList", false, (b, s) -> {
            JsonArray rows = points.getAsJsonArray(str(b, "productId"));
            if (rows == null || rows.isEmpty()) {
                throw new CloudError(46, "没有数据");
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", rows.size());
            page.add("rows", rows);
            return page;
        });
    }
}
