// Stand-in for the app's web pages (not part of the app), served under /h5/: the shopping H5 site the shopping tab
// shows, whose pages call the app's JS bridge window.AndroidPostToken: getToken(), loadUrl(url), jumpLocatePage(json);
// and plain pages in place of the product's user agreement and privacy policy.
package backend;

import java.nio.charset.StandardCharsets;

final class ShoppingPages {
    private ShoppingPages() {
    }

    private static final String SHOP = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>购物</title></head><body>"
            + "<p id=\"user\">未登录</p>"
            + "<ul><li><a href=\"javascript:AndroidPostToken.loadUrl(location.origin+'/h5/goods.html?id=1')\">商品 1</a></li>"
            + "<li><a href=\"javascript:AndroidPostToken.loadUrl(location.origin+'/h5/goods.html?id=2')\">商品 2</a></li></ul>"
            + "<p><a href=\"javascript:AndroidPostToken.jumpLocatePage('{&quot;flag&quot;:&quot;city&quot;}')\">加入城市</a> "
            + "<a href=\"javascript:AndroidPostToken.jumpLocatePage('{&quot;flag&quot;:&quot;school&quot;}')\">加入学校</a> "
            + "<a href=\"javascript:AndroidPostToken.jumpLocatePage('{&quot;flag&quot;:&quot;setting&quot;}')\">社区设置</a></p>"
            + "<script>var info = JSON.parse(AndroidPostToken.getToken());"
            + "document.getElementById('user').textContent = '用户 ' + info.userId + '（版本 ' + info.version + '）';</script>"
            + "</body></html>";

    private static final String GOODS = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商品详情</title></head><body>"
            + "<p id=\"goods\"></p><script>document.getElementById('goods').textContent = '商品 ' + "
            + "new URLSearchParams(location.search).get('id');</script></body></html>";

    /** A plain page with this title, standing in for the product's page of that name. */
    private static String standIn(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>此页代替产品网站上的" + title + "页面。</p></body></html>";
    }

    /** The page of that name, null for an unknown one. */
    static byte[] page(String name) {
        switch (name) {
            case "shopping.html": return SHOP.getBytes(StandardCharsets.UTF_8);
            case "goods.html": return GOODS.getBytes(StandardCharsets.UTF_8);
            case "user_agreement.html": return standIn("用户协议").getBytes(StandardCharsets.UTF_8);
            case "privacy_policy.html": return standIn("隐私政策").getBytes(StandardCharsets.UTF_8);
            default: return null;
        }
    }
}
