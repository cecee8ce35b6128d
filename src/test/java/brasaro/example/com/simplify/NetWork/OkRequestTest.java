/*
 * Tests OkRequest and RefreshListView against a local HttpServer that serves /echo and /list.
 * setUp starts the server before it points RequestInit at it, so every Api constant resolves to a
 * live URL. The handlers append each decoded request body to forms, and callBack appends each
 * outcome to results. Requests complete on other threads, so each test polls those lists with
 * waitFor, which idles the Robolectric main looper so posted callbacks can run.
 */
package brasaro.example.com.simplify.NetWork;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import brasaro.example.com.simplify.SimplifySDK;
import brasaro.example.com.simplify.Utils.JSONUtils;
import brasaro.example.com.simplify.View.RefreshListView;
import brasaro.example.com.simplify.View.RefreshViewAdapter;
import brasaro.example.com.simplify.View.RefreshviewRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OkRequestTest {

    /**
     * Each constant becomes a path by lower-casing its name, so ECHO maps to /echo and LIST to
     * /list. MISSING has no context on the server, which therefore answers it with 404.
     */
    enum Api {ECHO, LIST, MISSING}

    private HttpServer server;
    /**
     * Appended from the server's handler threads and read by the test thread through waitFor;
     * /echo entries carry the HTTP method as a prefix.
     */
    private final List<String> forms = new ArrayList<>();
    /**
     * Filled only by callBack, as "code data" on success or "fail message" on failure.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SimplifySDK.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 回显表单: code 0, data 为收到的表单
        server.createContext("/echo", exchange -> {
            // The "\\A" delimiter makes the whole body one token, and decoding it lets assertions
            // match plain text such as "tel=13800000000".
            String form = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
            forms.add(exchange.getRequestMethod() + " " + form);
            // The form is wrapped as a JSON string, so a successful echo's data equals the decoded
            // form that was recorded at 56.
            reply(exchange, "{\"code\":0,\"msg\":\"ok\",\"data\":" + JSONUtils.toJsonString(form) + "}", 200);
        });
        // 分页列表: 第3页起没有数据
        server.createContext("/list", exchange -> {
            String form = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
            forms.add(form);
            // The regex keeps only the digits after pageNumber=, for example "type=1&pageNumber=2"
            // becomes "2". A form without pageNumber stays unchanged, and parseInt then throws.
            int page = Integer.parseInt(form.replaceAll(".*pageNumber=(\\d+).*", "$1"));
            // Pages 1 and 2 each give two items and page 3 onward gives an empty array. The array
            // is sent as a JSON string in data, which loadData parses again.
            String data = page < 3 ? "[\"第" + page + "页a\",\"第" + page + "页b\"]" : "[]";
            reply(exchange, "{\"code\":0,\"data\":" + JSONUtils.toJsonString(data) + "}", 200);
        });
        server.start();
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        RequestInit.getInstance().init(new BaseTypeUtil<Api>() {
            @Override
            protected String getType(Api api) {
                return base + "/" + api.name().toLowerCase();
            }
        });
    }

    /**
     * The Content-Length comes from the UTF-8 byte count, not the char count, because the Chinese
     * item text takes more bytes than chars. Closing the stream ends the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String body, int code) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private final RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void onSuccess(ResultBean value) {
            results.add(value.code + " " + value.data);
        }

        @Override
        public void onFail(String message) {
            results.add("fail " + message);
        }
    };

    /**
     * Polls up to 500 times with a 10 ms sleep each, about 5 s in all, and idles the main looper
     * every round. On timeout it returns silently, so the next assertion reports the failure. With
     * size 0 the loop is skipped and only the final idle runs.
     */
    private void waitFor(List<String> list, int size) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postSendsTheFormAndHandsTheParsedResultToTheCallback() throws Exception {
        OkRequestInfo info = new OkRequestInfo();
        info.addParams("tel", "13800000000");
        info.addParams("code", "1234");
        OkRequest.NetWork(Api.ECHO, info, callBack);
        waitFor(results, 1);
        assertTrue(forms.get(0), forms.get(0).startsWith("POST "));
        assertTrue(forms.get(0).contains("tel=13800000000") && forms.get(0).contains("code=1234"));
        // substring(5) drops the 5-char "POST " prefix, so a body such as
        // "tel=13800000000&code=1234" must come back as "0 tel=13800000000&code=1234".
        assertEquals("0 " + forms.get(0).substring(5), results.get(0));

        // 服务器返回404时走失败回调
        OkRequest.Post(Api.MISSING, new OkRequestInfo(), callBack);
        waitFor(results, 2);
        // A non-2xx status reaches onFail with the status in the message instead of being parsed.
        assertEquals("fail NetWorkCode:404", results.get(1));
    }

    @Test
    public void refreshListViewLoadsPagesOnRefreshAndLoadMore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RefreshListView<String> list = new RefreshListView<>(activity, null);
        activity.setContentView(list);
        final List<String> clicked = new ArrayList<>();
        // Records the position joined with its bean, so a click on position 3 yields "3第2页b".
        list.setListener((position, bean) -> clicked.add(position + bean));
        list.setRefreshAdapter(new RefreshViewAdapter<String>() {
            @Override
            public RefreshviewRequest setNetWork() {
                OkRequestInfo info = new OkRequestInfo();
                info.addParams("type", "1");
                return new RefreshviewRequest(Api.LIST, info, OkRequest.POST);
            }

            @Override
            public List<String> loadData(String data, int type) {
                return JSONUtils.jsonToBeans(data, String.class);
            }

            @Override
            public View setView(int position, View view, String s, ViewGroup group) {
                TextView text = new TextView(group.getContext());
                text.setText(s);
                return text;
            }
        });
        // Setting the adapter starts the first load by itself. The test waits first for the
        // request to reach the server and then for both page-1 beans.
        waitFor(forms, 1);
        waitFor(list.getBeans(), 2);
        assertEquals("[第1页a, 第1页b]", list.getBeans().toString());

        // 上拉加载下一页, 追加在后面
        ListView listView = list.getListView();
        // Dragging from y 400 up to y 100 is a swipe upward, which loads the next page.
        drag(list, 400, 100);
        waitFor(list.getBeans(), 4);
        assertEquals("[第1页a, 第1页b, 第2页a, 第2页b]", list.getBeans().toString());
        // The follow-up request keeps the adapter's fixed type=1 parameter and advances pageNumber
        // to 2.
        assertTrue(forms.get(1).contains("pageNumber=2") && forms.get(1).contains("type=1"));
        listView.performItemClick(null, 3, 3);
        assertEquals("[3第2页b]", clicked.toString());

        // 下拉刷新回到第一页并替换列表
        drag(list, 100, 400);
        waitFor(forms, 3);
        // The list can pass through other sizes while the refresh replaces it, so this polls up to
        // 100 times for exactly two beans. waitFor with size 0 only idles the looper once.
        for (int i = 0; i < 100 && list.getBeans().size() != 2; i++) {
            waitFor(list.getBeans(), 0);
            Thread.sleep(10);
        }
        assertTrue(forms.get(2).contains("pageNumber=1"));
        assertEquals("[第1页a, 第1页b]", list.getBeans().toString());
    }

    /**
     * Measures and lays out the view at 480x500 so the touch coordinates fall inside it. It then
     * sends a down event, ten moves each one tenth of the way, and an up event. For 400→100 the
     * moves are at 370, 340, …, 100, timed 10 ms apart.
     */
    private static void drag(View view, float fromY, float toY) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 500);
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 240, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 240, toY, 0));
    }
}
