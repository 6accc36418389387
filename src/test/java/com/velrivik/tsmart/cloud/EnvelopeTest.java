/*
 * Checks how the SDK's callbacks turn raw reply text into results. Each string goes straight into
 * onFormatData with a null task, so no network is involved. Every callback appends what it
 * received to one shared list, so the list order is the order of the calls. one reads a single
 * object; page reads a page of total and rows.
 */
package com.velrivik.tsmart.cloud;

import static org.junit.Assert.assertEquals;

import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.cloud.entity.RegionInfo;
import com.velrivik.tsmart.interfaces.ErrorCode;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How replies are read: the envelope and pages. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<Object> got = new ArrayList<>();

    private final HttpFormatCallback<RegionInfo> one = new HttpFormatCallback<RegionInfo>() {
        @Override
        public void onSuccess(IHttpBaseTask task, RegionInfo data) {
            got.add(data.getName());
        }

        @Override
        public void onFailure(IHttpBaseTask task, int code, String message) {
            got.add(code);
        }
    };

    private final HttpPageDataCallback<RegionInfo> page = new HttpPageDataCallback<RegionInfo>() {
        @Override
        public void onSuccess(IHttpBaseTask task, int total, List<RegionInfo> data) {
            got.add(total);
            got.add(data.size());
        }

        @Override
        public void onFailure(IHttpBaseTask task, int code, String message) {
            got.add(code);
        }
    };

    @Test
    public void envelopeGivesDataOrTheFailureCode() {
        // Status 0 gives the object, whose name is recorded. The nonzero status 200303 reaches
        // onFailure as ErrorCode.FAIL, not as itself. Text that is not JSON becomes
        // DATA_FORMAT_EXCEPTION.
        one.onFormatData(null, "{\"status\":0,\"data\":{\"id\":1,\"name\":\"上海\"}}");
        one.onFormatData(null, "{\"status\":200303,\"message\":\"登录已过期\"}");
        one.onFormatData(null, "not json");
        assertEquals(List.of("上海", ErrorCode.FAIL, ErrorCode.DATA_FORMAT_EXCEPTION), got);
    }

    @Test
    public void pagesReadTotalAndRowsAndStatus46IsEmpty() {
        // The page yields total 7 and 2 rows. Status 46 counts as an empty success (0, 0). Here a
        // nonzero status such as 200301 passes through as the code, unlike in the single-object
        // callback.
        page.onFormatData(null, "{\"status\":0,\"data\":{\"total\":7,\"rows\":[{\"id\":1},{\"id\":2}]}}");
        page.onFormatData(null, "{\"status\":46}");
        page.onFormatData(null, "{\"status\":200301}");
        assertEquals(List.of(7, 2, 0, 0, 200301), got);
    }

    @Test
    public void rowsThatDoNotParseAreAFormatFailure() {
        // A row that is a number cannot become a RegionInfo. A row that is an object cannot become
        // a list. Both fail as a format error rather than as a success.
        page.onFormatData(null, "{\"status\":0,\"data\":{\"total\":1,\"rows\":[1]}}");
        new HttpPageDataCallback<List<RegionInfo>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, int total, List<List<RegionInfo>> data) {
                got.add(total);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String message) {
                got.add(code);
            }
        }.onFormatData(null, "{\"status\":0,\"data\":{\"total\":1,\"rows\":[{\"id\":1}]}}");
        assertEquals(List.of(ErrorCode.DATA_FORMAT_EXCEPTION, ErrorCode.DATA_FORMAT_EXCEPTION), got);
    }

    @Test
    public void noDataForAListIsAnEmptyList() {
        HttpFormatCallback<List<RegionInfo>> list = new HttpFormatCallback<List<RegionInfo>>() {
            @Override
            public void onSuccess(IHttpBaseTask task, List<RegionInfo> data) {
                got.add(data.size());
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String message) {
                got.add(code);
            }
        };
        // Whether data is null or missing, a list callback gets an empty list on success.
        list.onFormatData(null, "{\"status\":0,\"data\":null}");
        list.onFormatData(null, "{\"status\":0}");
        assertEquals(List.of(0, 0), got);
    }
}
