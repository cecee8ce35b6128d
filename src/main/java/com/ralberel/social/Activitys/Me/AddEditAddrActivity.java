/*
 * Form for creating or editing a contact address. It loads a province/city/district tree from a
 * JSON asset into three parallel picker lists and name-to-code maps. When the title bar's right
 * button is pressed, it checks the fields, turns the chosen region into an area code, and sends
 * the address as JSON through the add or the update presenter. An "AddressType" extra of 101
 * selects edit mode, both at startup, where the form is prefilled from the "AddressInfo" extra,
 * and at submit. Either success callback hands the address back under "AddressInfo" with RESULT_OK
 * and finishes.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Toast;

import com.ralberel.social.Beans.CityBean;
import com.ralberel.social.Beans.LocationBean;
import com.ralberel.social.Beans.Me.AddressInfoBean;
import com.ralberel.social.Beans.Me.ProvinceBean;
import com.ralberel.social.Presenter.Me.AddAddressPresenter;
import com.ralberel.social.Presenter.Me.UpdateAddressPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.AddAddressView;
import com.ralberel.social.View.Me.InformationSelectedView;
import com.ralberel.social.View.Me.UpdateAddressView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class AddEditAddrActivity extends BaseActivity implements AddAddressView, UpdateAddressView {

    InformationSelectedView selectedView;//所在地区选择
    LoadingAlertDialog loadingAlertDialog;//提示框

    TitleView title;//标题栏
    EditText et_name, et_number;//姓名，电话
    EditText et_detailAddress;//详细地址

    /**
     * Holds the parsed asset tree. parseProvinceJson derives the lists below from it, and they
     * must stay index-aligned: cityList.get(i) holds the cities of province i, and
     * areaList.get(i).get(j) holds the districts of city j in province i.
     */
    ArrayList<ProvinceBean> provinceBeans;//省市区
    ArrayList<String> proviceBeanList = new ArrayList<>();//省
    ArrayList<String> cities = new ArrayList<>();//市
    ArrayList<List<String>> cityList = new ArrayList<>();//市
    ArrayList<List<List<String>>> areaList = new ArrayList<>();//区
    /**
     * These maps are keyed by place name, so when two places share a name, the code stored last
     * wins. areaByArea is keyed by "province/city/area", using the names shown in the picker.
     */
    HashMap<String, String> areaByProvice = new HashMap<>();//地区码
    HashMap<String, String> areaByCity = new HashMap<>();//地区码
    HashMap<String, String> areaByArea = new HashMap<>();//地区码
    /**
     * Only sumbit assigns this. When neither a district nor a city is selected it is not
     * reassigned, and addressInfoBean keeps the code it already had.
     */
    String areaCode;//上传地区码

    @Override
    protected int setXml() {
        return R.layout.activity_add_edit_addr;
    }

    /**
     * In edit mode this is replaced by the passed-in bean, so fields this form does not edit keep
     * their values from that record.
     */
    AddressInfoBean addressInfoBean = new AddressInfoBean();//地址信息

    /**
     * Each presenter is attached just before its request and detached in onDestroy.
     */
    AddAddressPresenter addAddressPresenter = new AddAddressPresenter();//添加地址
    UpdateAddressPresenter updateAddressPresenter=new UpdateAddressPresenter();//修改地址

    @Override
    protected void initView() {
        selectedView = (InformationSelectedView) findViewById(R.id.tv_usualAddressText);
        title = (TitleView) findViewById(R.id.title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        et_detailAddress = (EditText) findViewById(R.id.et_detailAddress);

        initData();
    }

    public void initData() {
        selectedView.setProvince( true);
        selectedView.setNoPoint(true);
        selectedView.setTipTxt("点击选择");
        selectedView.setTitleGone();
        selectedView.setTextBackgroundColor(Color.parseColor("#ffffffff"));
        selectedView.setContentColor("#FF8E8E8E");
        selectedView.setTextSize(12);
        // These lists are filled in place here before the next line hands them to the picker.
        initPrivinceData();
        selectedView.setThreeDatas(proviceBeanList, cityList, areaList);

        title.setListener(new TitleViewListener() {
            @Override
            public void selectRight() {
                sumbit();
            }

            @Override
            public void selectLeft() {

            }
        });

        //判断添加还是修改
        Intent intent = getIntent();
        // 101 means edit mode. Any other value, including the default -1 when the extra is
        // missing, means add.
        if (intent.getIntExtra("AddressType", -1) == 101) {
            addressInfoBean = (AddressInfoBean) intent.getSerializableExtra("AddressInfo");
            showAddressData(addressInfoBean);
        }
    }

    //控件空间显示数据
    private void showAddressData(AddressInfoBean bean) {
        et_name.setText(bean.getName());
        et_number.setText(bean.getTel());
        // Only the region's display text is restored here, not the codes.
        selectedView.setContentText(bean.getArea());
        et_detailAddress.setText(bean.getExactAddr());
    }

    //-----------------------地址处理
    //提交数据
    private void sumbit() {
        //        姓名
        String name = et_name.getText().toString();
        // The checks run in the order name, phone, detailed address, region. The first one that
        // fails shows a toast and stops the submit.
        if (name.equals("")) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
//        电话
        String number = et_number.getText().toString();
        if (number.equals("")) {
            Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
            return;
        } else if (number.length() != 11) {
            Toast.makeText(this, "请填写正确联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
//        详细地址
        String detailAddress = et_detailAddress.getText().toString();
        if (detailAddress.equals("")) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
//        所在地区
        String message = selectedView.getContentText();
        // 未选择时显示的是提示"点击选择"
        if (message.equals("") || message.equals("点击选择")) {
            Toast.makeText(this, "请选择所在区域", Toast.LENGTH_SHORT).show();
            return;
        }
//        地区码
        Integer creater = Integer.parseInt(SharedPreferencesUtils.getUseId(this));//添加地址人
        String provice=selectedView.getProvince();//省
        String city=selectedView.getCity();//市
        String area=selectedView.getArea();//区

        if (!provice.equals("")){

        }
        // The most specific non-empty level wins. A district is looked up under
        // "province/city/district" in the same form parseProvinceJson built. With only a city, the
        // lookup is by city name alone. A key that is not found gives null, and that null is
        // stored as the code.
        if (!area.equals("")) {
            areaCode = areaByArea.get(provice + "/" + city + "/" + area);
            addressInfoBean.setAreaCode(areaCode);
        }else if (!city.equals("")) {
            areaCode = areaByCity.get(city);
            addressInfoBean.setAreaCode(areaCode);
        }

        addressInfoBean.setArea(message);
        addressInfoBean.setName(name);
        addressInfoBean.setTel(number);
        addressInfoBean.setExactAddr(detailAddress);
        addressInfoBean.setSelected(0);
        addressInfoBean.setCreater(creater);

        // The bean is serialized again below for the request, so the logged JSON and the sent JSON
        // come from the same state.
        Gson gson = new Gson();
        KLog.e(gson.toJson(addressInfoBean));

        //判断添加还是修改
        Intent intent = getIntent();
        // This is the same mode test as in initData, so the choice of add or update matches how
        // the form was filled.
        if (intent.getIntExtra("AddressType", -1) == 101) {
            updateAddress(gson.toJson(addressInfoBean));
        } else {
            addAddress(gson.toJson(addressInfoBean));
        }
    }

    //请求网络添加地址
    private void addAddress(String json) {
        // The loading dialog is shown before the request. Each callback dismisses it if it is not
        // null.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        addAddressPresenter.attachView(this);
        addAddressPresenter.addAddresss(this, json);
    }

    //请求网络修改地址
    private void updateAddress(String json) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        updateAddressPresenter.attachView(this);
        updateAddressPresenter.updateAddresss(this, json);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addAddressPresenter.detachView();
        updateAddressPresenter.detachView();
    }

    @Override
    public void addAddressViewSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        try {
            // The add response's data is decrypted with the client private key and parsed into the
            // bean that goes back to the caller. If that throws, the locally built bean is
            // returned instead.
            addressInfoBean = new Gson().fromJson(DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY), AddressInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("AddressInfo", addressInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void addAddressViewFailure(String error) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void UpdateAddressViewSuccess(BaseBean baseBean) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        // Update returns the locally edited bean, not the server's response.
        Intent intent = new Intent();
        intent.putExtra("AddressInfo", addressInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void UpdateAddressViewFailure(String error) {
        if (loadingAlertDialog != null) {
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }


//------------------------------底部地址选择

    /**
     * 初始化数据，准备配置三级控件所需的数据集，这部分的实现与Json串的具体格式有关
     */
    private void initPrivinceData() {

        // Failures are only logged. The picker then receives whatever reached the lists before the
        // failure, which may be nothing.
        try {
            /*从json文件中加载地址信息*/
            //1.加载省市区json
            String provinceJson = getJson("provinceBycode.json");
            //2.将省市区json解析成为类
            provinceBeans = new Gson().fromJson(provinceJson, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            //3.解析json数据，将其数据集添加到对应控件中
            parseProvinceJson(provinceJson);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从asserts文件夹中读取省市区的json文件，返回其文本
    private String getJson(String fileName) {
        // Lines are joined without separators, which does not matter for JSON. On a read error the
        // text read so far, possibly empty, is returned.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            /*获得文件管理者*/
            AssetManager assetManager = getAssets();
            /*通过管理器打开文件并读取*/
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /*解析省市区json串*/
    private void parseProvinceJson(String provinceJson) {
        try {
            for (int i = 0; i < provinceBeans.size(); i++) {
                //获取省名称
                String proviceName = provinceBeans.get(i).getName();
                //拿到省名称集合
                proviceBeanList.add(proviceName);
                //拿到省名称对应的地区码
                areaByProvice.put(proviceName, provinceBeans.get(i).getCode());

                //定义一个市集合，用来存放市
                ArrayList<String> cityList = new ArrayList<>();

                // 定义一个区集合，用来存储某市的所有区，如果有的话
                ArrayList<List<String>> areaList = new ArrayList<>();

                for (int j = 0; j < provinceBeans.get(i).getBeans().size(); j++) {
                    //该省的某市
                    CityBean cityBean = (CityBean) provinceBeans.get(i).getBeans().get(j);

                    // A city entry named 市辖区 is listed under its province's own name. For a
                    // province "X" with district "Y", the picker then shows X / X / Y.
                    if (cityBean.getName().equals("市辖区")) {
                        //把省名称作为市级
                        cityList.add(proviceName);
                    } else {
                        //拿到市名称集合
                        cityList.add(cityBean.getName());
                    }
                    //拿到市名称对应地区码
                    areaByCity.put(cityBean.getName(), cityBean.getCode());

                    ArrayList<String> areaList1 = new ArrayList<>();
                    for (int m = 0; m < cityBean.getBeans().size(); m++) {
                        LocationBean locationBean = (LocationBean) cityBean.getBeans().get(m);
                        //该市下的某区
                        areaList1.add(locationBean.getName());
                        // cityList.get(j) is the display name just added at index j, so the key
                        // matches what sumbit builds from the picker, e.g. "X/X/Y" for the case
                        // above.
                        areaByArea.put(proviceName + "/" + cityList.get(j) + "/" + locationBean.getName(), locationBean.getCode());
                    }
                    areaList.add(areaList1);
                }
                //3.设置三级控件关联数据
                //设置区集合
                AddEditAddrActivity.this.areaList.add(areaList);
                //设置市集合
                AddEditAddrActivity.this.cityList.add(cityList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
