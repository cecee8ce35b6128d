/*
 * A labelled row that opens a picker when tapped and writes the choice into its content text.
 * Callers choose one of three modes before the tap: a flat list filled by setDatas, a
 * province/city (optionally area) cascade filled by setTwoDatas or setThreeDatas together with
 * setProvince(true), or a year range filled by setTime together with setIsTime(true). The click
 * handler installed in init decides which picker to show; each picker's select callback formats
 * the result into content, and the list picker also forwards it to the registered listener.
 * Getters then read back the text or the stored province, city and area.
 */
package com.ralberel.social.View.Me;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.Utils.ToastUtil;
import brasaro.example.com.simplify.View.BaseInputView;
import brasaro.example.com.simplify.View.CallBack;

/*
 * 右侧选择
 */
public class InformationSelectedView extends BaseInputView {
    private TextView title;
    private TextView content;
    private OptionsPickerView<String> pickerView;
    private OptionsPickerView<String> timePickerView;
    private CallBack.RightSelectOnListener listener; //回调监听
    private View view;
    private Context mContext;
    private String titleStr;
    /**
     * Flat picker entries; setDatas only appends and nothing clears this list, so repeated calls
     * accumulate entries.
     */
    private List<String> list;
    /**
     * Cascade data set by setTwoDatas or setThreeDatas; the select callback indexes cityList and
     * areaList by the first and second wheel positions, so their outer sizes must line up with
     * proviceBeanList.
     */
    ArrayList<String> proviceBeanList;
    ArrayList<List<String>> cityList;
    ArrayList<List<List<String>>> areaList;
    /**
     * Year labels appended by setTime; both wheels of timePickerView share this one list.
     */
    ArrayList<String> timeList;
    /**
     * When true, a tap opens the year-range picker instead of pickerView, whatever isProvince
     * says.
     */
    private boolean isTime = false; //是否是时间段  默认不是时间段
    /**
     * Only consulted when isTime is false; in this mode the picker opens even if list is empty, so
     * the cascade lists must be set before the first tap.
     */
    private boolean isProvince = false; //是否是省市  默认不是省市
    private boolean isCity = false; //是否是市  默认不是市
    private String province;
    private String city;
    private String area;
    /**
     * In province mode, true builds the three-level text with no separator and needs areaList from
     * setThreeDatas; false gives province.city.
     */
    private boolean isNoPoint = false; //是否是无点

    /**
     * titleStr is still null when init builds pickerView here, and a later setTitleStr only
     * changes the field, not the already built picker.
     */
    public InformationSelectedView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public boolean isProvince() {
        return isProvince;
    }

    public void setProvince(boolean province) {
        isProvince = province;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setIsTime(boolean time) {
        isTime = time;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setNoPoint(boolean noPoint) {
        isNoPoint = noPoint;
    }

    public View getView() {
        return view;
    }

    /**
     * Each of these three getters returns an empty string instead of null until a province
     * selection has stored a value; getArea also stays empty outside no-point mode.
     */
    public String getProvince() {
        if (province != null)
            return province;
        else
            return "";
    }

    public String getCity() {
        if (city != null)
            return city;
        else
            return "";
    }

    public String getArea() {
        if (area != null)
            return area;
        else
            return "";
    }

    /**
     * titleStr is read from the RightSelectView styleable before init so pickerView is built with
     * it, and it is put into the title view only after init has looked that view up.
     */
    public InformationSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.RightSelectView);
        titleStr = ts.getString(1);
        ts.recycle();
        init(context);
        title.setText(titleStr);

    }

    /**
     * Inflates the layout into this view, builds both pickers and installs the tap handler; both
     * constructors run it before anything that touches title, content, list or timeList.
     */
    private void init(Context context) {
        view = inflate(context, com.ralberel.social.R.layout.content_select_view, this);
        title = view.findViewById(com.ralberel.social.R.id.tv_tipTitle);
        content = view.findViewById(com.ralberel.social.R.id.tv_selectedContent);
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Province mode reads the first two wheels; proviceBeanList and cityList must be
                // set by then or the lookups throw NullPointerException.
                if (isProvince) {  //是否为省市
                    province = proviceBeanList.get(options1);
                    city = cityList.get(options1).get(option2);
                    StringBuilder sb = new StringBuilder();
                    if (isNoPoint) { //是无点
                        // The third wheel is read only here, so areaList is needed only in
                        // no-point mode.
                        area = areaList.get(options1).get(option2).get(options3);
                        sb.append(province);
                        sb.append(city);
                        sb.append(area);
                    } else {
                        sb.append(province);
                        // Example: province A and city B display as A.B; in no-point mode with
                        // area C the text is ABC.
                        sb.append(".");
                        sb.append(city);
                    }
                    content.setText(sb);
                } else {
                    // Flat mode shows list at options1; the other wheel indexes are ignored.
                    content.setText(list.get(options1));
                }

                // The listener gets the chosen province in province mode, otherwise the entry from
                // list at options1.
                if (listener != null) listener.SelectOn(options1, isProvince ? province : list.get(options1));
            }
        }).setTitleText(titleStr).build();

        // Year-range picker with two wheels over the same timeList and no third wheel, because
        // setNPicker receives null; its callback does not notify listener.
        timePickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String startStr = timeList.get(options1);
                String endStr = timeList.get(option2);
                // Drops the last character (the suffix added in setTime) from each label and joins
                // them with a hyphen, so labels for years X and Y give X-Y, which
                // getFormContentText and getEndContentText later split.
                content.setText(startStr.substring(0, startStr.length() - 1) + "-" + endStr.substring(0, endStr.length() - 1));

            }
        }).setTitleText("时间段").build();
        list = new ArrayList<>();
        timeList = new ArrayList<>();
        // Time mode takes precedence; province mode opens without checking data, while flat mode
        // needs at least one entry and otherwise only shows a toast.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isTime){
                    if(isProvince){
                        pickerView.show();
                    }else if(list.size()>0){
                        pickerView.show();
                    }else{
                        ToastUtil.showToast("没有数据");
                    }

                }else{
                    timePickerView.show();
                }
            }
        });
    }


    public void setTitleGone() {
        title.setVisibility(GONE);
    }

    public void setTextBackgroundColor(int color) {
        content.setBackgroundColor(color);
    }

    public void setTextSize(int size) {
        content.setTextSize(size);
    }



    /**
     * Appends to whatever list already holds and rebinds the single-wheel picker; data must be
     * non-null.
     */
    public void setDatas(String[] data) {
        for (String text : data) {
            list.add(text);
        }
        pickerView.setPicker(list);
    }

    /**
     * Stores the lists for the select callback and binds two wheels; areaList is left as it was,
     * so no-point mode still needs setThreeDatas.
     */
    public void setTwoDatas(ArrayList<String> proviceBeanList, ArrayList<List<String>> cityList) {
        this.proviceBeanList = proviceBeanList;
        this.cityList = cityList;
        pickerView.setPicker(proviceBeanList, cityList);
    }

    /**
     * Binds three linked wheels; areaList must be indexable by the same province and city
     * positions as cityList.
     */
    public void setThreeDatas(ArrayList<String> proviceBeanList, ArrayList<List<String>> cityList, ArrayList<List<List<String>>> areaList) {
        this.proviceBeanList = proviceBeanList;
        this.cityList = cityList;
        this.areaList = areaList;
        pickerView.setPicker(proviceBeanList, cityList, areaList);
    }

    /**
     * Fills timeList with one label per year from 1900 up to 49 years past the current year, so
     * entry i is year 1900 + i; a second call appends the whole range again.
     */
    public void setTime() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        for (int i = 1900; i < year + 50; i++) {
            timeList.add(String.valueOf(i) + "年");
        }
        timePickerView.setNPicker(timeList, timeList, null);
        // Index year - 1900 is the current year's label, so both wheels start on it.
        timePickerView.setSelectOptions(year-1900,year-1900);

    }


    /**
     * Returns the trimmed text, which is whatever setContentText or setTipTxt last put there if
     * nothing has been picked.
     */
    @Override
    public String getContentText() {
        return content.getText().toString().trim();
    }

    public void setListener(CallBack.RightSelectOnListener listener) {
        this.listener = listener;
    }

    @Override
    public void setContentText(String msg) {
        content.setText(msg);
    }

    @Override
    public void setContentColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised color string.
        content.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setTitleText(String msg) {
        title.setText(msg);
    }

    @Override
    public void setTitleColor(String color) {
        title.setTextColor(Color.parseColor(color));
    }

    /**
     * Part before the first hyphen, e.g. X-Y gives X; the content must contain a hyphen, otherwise
     * indexOf gives -1 and substring throws.
     */
    public String getFormContentText() {
        String time = content.getText().toString().trim();
        String fromTime = time.substring(0, time.indexOf("-"));
        return fromTime;
    }

    /**
     * Part after the first hyphen, e.g. X-Y gives Y; without a hyphen indexOf gives -1 and the
     * whole text is returned.
     */
    public String getEndContentText() {
        String time = content.getText().toString().trim();
        String endTime = time.substring(time.indexOf("-") + 1, time.length());
        return endTime;
    }

    public void setTipTxt(String tipTxt) {
        content.setText(tipTxt);
    }



}
