package brasaro.example.com.simplify.Base;

import java.util.Map;

import brasaro.example.com.simplify.NetWork.RequestCallBack;

/**
 * description ：基础Modle接口
 */

public interface BaseModle {
    /**
     * description : loadData()加载接口数据;
     * 例如：登录接口参数为Map<String, String> 那么调用它就为
     * Map<String, String> map = new HashMap<>();
     * map.put("name", "111");
     * map.put("body","hahaha");
     * model.loadData(map, new RequestCallBack<LoginBean>() {   // new RequestCallBack<>()中指明接口返回数据的解析类
     *
     * @Override
     * <p>
     * 请求成功回调
     * public void onCompleted(LoginBean loginBean) {
     * }
     * <p>
     * <p>
     * @Override public void onFailure(String errorMsg) {
     * //请求失败回调
     * }
     * });
     **/

    void loadData(Map<String, String> map, RequestCallBack requestCallBack);


}
