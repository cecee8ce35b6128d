/*
 * Shows a searchable, letter-indexed pick list of school names, majors or education levels, chosen
 * by the "title" intent extra, and returns the tapped entry to the caller as an activity result.
 * initView wires the views and listeners and builds both adapters, then updateData loads source
 * records (local JSON, the "datas" extra, or decrypted presenter responses) and turns each into a
 * SearchSortVos entry through initSortData. All entries live in searchSortVosList, which is sorted
 * and shown with a letter side bar. Typing filters them on a background thread into
 * searchSortVosListBy, shown in a second list. Each entry keeps its position in its source list,
 * so a click can send back the matching record.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ralberel.social.Adapter.SortAdapter;
import com.ralberel.social.Adapter.SortStrAdapter;
import com.ralberel.social.Beans.DataBaseBeans.SchoolInfoVos;
import com.ralberel.social.Beans.Me.SchoolMajorVos;
import com.ralberel.social.Beans.SearchSortVos;
import com.ralberel.social.Presenter.Me.GetAllSchoolPresenter;
import com.ralberel.social.Presenter.Me.GetMajorBySchoolPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataSqlUtils;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.LocalJsonDataUtils;
import com.ralberel.social.Utils.PinyinUtils;
import com.ralberel.social.View.Me.GetAllSchoolView;
import com.ralberel.social.View.Me.GetMajorBySchoolView;
import com.ralberel.social.View.MySideBar;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Utils.ToastUtil;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class SchoolInfoSelectedActivity extends BaseActivity implements GetMajorBySchoolView, GetAllSchoolView {

    public TitleView titleView;

    public EditText et_search;

    public TextView dialog;

    public RecyclerView rl_searchSortList;

    public RecyclerView rl_searchSortListBy;

    private MySideBar mySideBar;

    public ImageView iv_clearContent;

    /**
     * sortStrAdapter shows the full sorted list and drives side-bar lookups; sortStrAdapterBy
     * shows only search matches.
     */
    private SortStrAdapter sortStrAdapter,sortStrAdapterBy;

    /**
     * Filled from the "datas" extra in the "学历" branch; entries built from it carry their index
     * here, but a click returns only the text for them.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Backs sortStrAdapter; reordered by Collections.sort, so list positions differ from each
     * entry's stored source index.
     */
    private ArrayList<SearchSortVos> searchSortVosList = new ArrayList<>();
    /**
     * Backs sortStrAdapterBy and is replaced wholesale on the UI thread after each search.
     */
    private ArrayList<SearchSortVos> searchSortVosListBy = new ArrayList<>();

    private LinearLayoutManager manager,managerBy;

    private String title;
    /**
     * Shown by the two local loaders and dismissed by whichever success or failure path finishes.
     */
    LoadingAlertDialog loadingAlertDialog;

    GetMajorBySchoolPresenter getMajorBySchoolPresenter = new GetMajorBySchoolPresenter();
    GetAllSchoolPresenter getAllSchoolPresenter = new GetAllSchoolPresenter();
    /**
     * The click handlers check this list before schoolMajorVos, so when it is non-empty every pick
     * returns a schoolInfoBean.
     */
    private ArrayList<SchoolInfoVos> schoolInfoVos = new ArrayList<>();
    private ArrayList<SchoolMajorVos> schoolMajorVos = new ArrayList<>();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView = (TitleView) findViewById(R.id.titleView);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_searchSortList = (RecyclerView) findViewById(R.id.rl_searchSortList);
        rl_searchSortListBy = (RecyclerView) findViewById(R.id.rl_searchSortListBy);
        mySideBar = (MySideBar) findViewById(R.id.bar_list);
        dialog = (TextView) findViewById(R.id.dialog);
        mySideBar.setVisibility(View.VISIBLE);
        // The title selects the data source in updateData and initAllSchoolInfo; a missing extra
        // leaves it null and updateData's title.equals then throws.
        title = getIntent().getStringExtra("title");

        titleView.setTitle(title);

        // Keeps the soft keyboard closed when the screen opens, so the list is visible first.
        getWindow().getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        et_search.setHint("请输入"+title);

        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectRight() {
                // finish without setResult, so the caller receives the default cancelled result.
                finish();
            }

            @Override
            public void selectLeft() {

            }
        });

        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search key; a blank or whitespace-only query only shows
            // a toast, and other actions return false for default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //edittext内容不能为空
                if(!TextUtils.isEmpty(et_search.getText().toString().trim())){

                }else{
                    ToastUtil.showToast("不能为空");
                }
                return true;
            }
            return false;
        });

        //搜索改变打开监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows the full list and hides the filter list; any text swaps them.
                if (et_search.getText().toString().equals("")){
                    rl_searchSortList.setVisibility(View.VISIBLE);
                    rl_searchSortListBy.setVisibility(View.GONE);

                }else {
                    rl_searchSortList.setVisibility(View.GONE);
                    rl_searchSortListBy.setVisibility(View.VISIBLE);

                    // Captured before the thread starts so the result can later be matched against
                    // the text at that moment.
                    String searchContent = et_search.getText().toString();
                    new Thread(()->{
                        //根据文字进行检索
                        // The filtered list is rebuilt from scratch on every text change.
                        ArrayList<SearchSortVos> matches = new ArrayList<>();
                        // Case-sensitive substring match on each entry's text; for example, typing
                        // one character matches every entry containing it anywhere.
                        for (int i = 0; i < searchSortVosList.size(); i++) {
                            if (searchSortVosList.get(i).getSearchContent().contains(searchContent)){
                                matches.add(searchSortVosList.get(i));
                            }
                        }
                        runOnUiThread(()-> {
                            // A later keystroke may have changed the text while this thread ran;
                            // stale matches are dropped so an older search cannot overwrite a
                            // newer one.
                            if (!searchContent.equals(et_search.getText().toString())) {
                                return;
                            }
                            searchSortVosListBy.clear();
                            searchSortVosListBy.addAll(matches);
                            // Hands the query to the filter adapter, which was given a match
                            // colour, so matched text can be highlighted.
                            sortStrAdapterBy.setMatchString(searchContent);
                            sortStrAdapterBy.notifyDataSetChanged();
                        });
                    }).start();

                }
            }
        });

        //sideBar被点击后
        mySideBar.setOnLetterChangeListener(new MySideBar.OnLetterChangeListener() {
            @Override
            public void onLetterPosition(float y) {
            }

            @Override
            public void onLetterChange(String letter) {

                //调用RecyclerView的滚动方法，设置显示Item的选中Index
                int pos = sortStrAdapter.getPositionForSection(letter.charAt(0));
                // The -1 check skips letters the adapter reports as having no entry; otherwise the
                // first item of that section is scrolled to the top.
                if (pos != -1) {
                    manager.scrollToPositionWithOffset(pos,0);
                }
            }
        });

        // Adapters must exist before updateData, because its branches call
        // sortStrAdapter.notifyDataSetChanged.
        initShosDataList();
        updateData(title);

    }

    //更新数据的方法
    public void updateData(String title){

        // "学校名称" loads every school from local JSON and lists their names.
        if (title.equals("学校名称")){
            getAllSchoolInfo();
        }else if (title.equals("专业")){
            // "专业" needs a "majorInfo" extra; without it nothing is loaded and the list stays
            // empty.
            SchoolInfoVos schoolInfoVos = (SchoolInfoVos) getIntent().getSerializableExtra("majorInfo");
            if (schoolInfoVos != null){
                getMajorBySchoolCode(schoolInfoVos.getSchoolCode());
            }
        }else if (title.equals("学历")){
            // "学历" uses the caller's list when given; otherwise it derives the levels from the
            // matching school's education field inside initAllSchoolInfo, and this loop then finds
            // dataList empty.
            if (getIntent().getStringArrayListExtra("datas") != null){
                dataList.addAll(getIntent().getStringArrayListExtra("datas"));
            }else {
                getAllSchoolInfo();
            }

            KLog.e(dataList.toString());

            // Each string's index in dataList becomes the entry's source index.
            for (int i = 0; i < dataList.size(); i++) {
                initSortData(dataList.get(i),i);
            }

            //排序
            Collections.sort(searchSortVosList);
            sortStrAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Sets up both vertical lists; the two click handlers differ only in which list they read the
     * tapped entry from.
     */
    public void initShosDataList() {
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_searchSortList.setLayoutManager(manager);
        sortStrAdapter = new SortStrAdapter(this,searchSortVosList);
        sortStrAdapter.setMatchStrColor(R.color.green_text);
        sortStrAdapter.setWordColor(R.color.text_black);
        sortStrAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Gson gson = new Gson();
                Intent intent = new Intent();
                intent.putExtra("title",title);
                // The entry's text is returned as selectedContent whatever the source.
                intent.putExtra("selectedContent",searchSortVosList.get(position).getSearchContent());
                // getIndex maps the sorted position back to the record's original slot, e.g. an
                // entry built from schoolInfoVos.get(5) returns that school even if it is now
                // shown first.
                if (schoolInfoVos.size()>0){
                    intent.putExtra("schoolInfoBean", (Serializable) schoolInfoVos.get(searchSortVosList.get(position).getIndex()));
                }else if (schoolMajorVos.size()>0){
                    intent.putExtra("majorInfoBean", (Serializable) schoolMajorVos.get(searchSortVosList.get(position).getIndex()));
                }else {
                    int indexPosition = dataList.size();
                }

                // The result is set before finish so the caller receives RESULT_OK with these
                // extras.
                SchoolInfoSelectedActivity.this.setResult(RESULT_OK,intent);
                finish();
            }
        });
        rl_searchSortList.setAdapter(sortStrAdapter);

        managerBy = new LinearLayoutManager(this);
        managerBy.setOrientation(LinearLayoutManager.VERTICAL);
        rl_searchSortListBy.setLayoutManager(managerBy);
        // Same colours and click behaviour as the main list, but positions index
        // searchSortVosListBy.
        sortStrAdapterBy = new SortStrAdapter(this,searchSortVosListBy);
        sortStrAdapterBy.setMatchStrColor(R.color.green_text);
        sortStrAdapterBy.setWordColor(R.color.text_black);
        sortStrAdapterBy.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Gson gson = new Gson();
                Intent intent = new Intent();
                intent.putExtra("title",title);
                intent.putExtra("selectedContent",searchSortVosListBy.get(position).getSearchContent());
                if (schoolInfoVos.size()>0){
                    intent.putExtra("schoolInfoBean", (Serializable) schoolInfoVos.get(searchSortVosListBy.get(position).getIndex()));
                }else if (schoolMajorVos.size()>0){
                    intent.putExtra("majorInfoBean", (Serializable) schoolMajorVos.get(searchSortVosListBy.get(position).getIndex()));
                }else {
                    int indexPosition = dataList.size();
                }

                SchoolInfoSelectedActivity.this.setResult(RESULT_OK,intent);
                finish();

            }
        });
        rl_searchSortListBy.setAdapter(sortStrAdapterBy);



    }

    /**
     * Appends one entry to searchSortVosList with its section letter and source index; it does not
     * sort, so callers sort afterwards. The pinyin string must be non-empty, as substring(0,1)
     * needs one character.
     */
    public void initSortData(String dataString,int position){
        //搜索添加
        String pinyinStr = PinyinUtils.getFirstWordByString(dataString);
        String firstPinyinStr = pinyinStr.substring(0,1).toUpperCase();
        // A pinyin string starting with "b" gets section "B"; one starting with a digit or symbol
        // falls into "#".
        if(firstPinyinStr.matches("[A-Z]")) {
            SearchSortVos searchSortVos = new SearchSortVos(dataString,pinyinStr,firstPinyinStr.toUpperCase(),position);
            searchSortVosList.add(searchSortVos);
        }

        else {
//                非字母打头
            SearchSortVos searchSortVos = new SearchSortVos(dataString,pinyinStr,"#",position);
            searchSortVosList.add(searchSortVos);
        }
    }

    @Override
    public void Click(View view) {
        switch (view.getId()){
            // Clearing the text fires afterTextChanged, which restores the full list.
            case R.id.iv_clearContent:
                et_search.setText("");
                break;
        }
    }

    /**
     * Loads schools from local JSON, replacing any earlier school records, and builds entries
     * through initAllSchoolInfo.
     */
    private void getAllSchoolInfo() {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        schoolInfoVos.clear();
        // A null result leaves both lists empty.
        ArrayList<SchoolInfoVos> schoolInfoList = LocalJsonDataUtils.getLocationSchoolInfoData(this);
        if (schoolInfoList != null){
            schoolInfoVos.addAll(schoolInfoList);
            // The posted block runs on the UI thread, so entry building, sorting and the adapter
            // refresh happen there together.
            new Thread(()->{
                runOnUiThread(()->{
                    initAllSchoolInfo();
                    sortStrAdapter.notifyDataSetChanged();
                    if (loadingAlertDialog != null){
                        loadingAlertDialog.dismiss();
                    }
                });
            }).start();

        }


    }

    /**
     * Loads majors from local JSON and appends them to schoolMajorVos; each entry's index is the
     * major's position there.
     */
    private void getMajorBySchoolCode(String SchoolCode) {
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();

        ArrayList<SchoolMajorVos> schoolMajorList = LocalJsonDataUtils.getLocationSchoolMajorData(this);
        if (schoolMajorList != null){
            schoolMajorVos.addAll(schoolMajorList);
            new Thread(()->{
                runOnUiThread(()->{
                    try {
                        // Exceptions while building or sorting are caught and printed, leaving the
                        // list as far as it got.
                        for (int i = 0; i < schoolMajorVos.size(); i++) {
                            initSortData(schoolMajorVos.get(i).getMajorName(),i);
                        }

                        //排序
                        Collections.sort(searchSortVosList);
                        sortStrAdapter.notifyDataSetChanged();
                        if (loadingAlertDialog != null){
                            loadingAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });

            }).start();

        }

    }

    @Override
    protected int setXml() {
        return R.layout.activity_school_info_selected;
    }

    /**
     * Presenter success path for majors: decrypts the payload with the client private key, parses
     * it as a JSON list of SchoolMajorVos, and appends it.
     */
    @Override
    public void getMajorBySchoolViewSuccess(BaseBean baseBean) {
        new Thread(()->{
            try {
                String decryptByPrivateKey = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
                KLog.e(decryptByPrivateKey);
                ArrayList<SchoolMajorVos> schoolMajorList = new Gson().fromJson(decryptByPrivateKey,
                        new TypeToken<List<SchoolMajorVos>>() {}.getType());
                if (schoolMajorList != null) {
                    schoolMajorVos.addAll(schoolMajorList);
                    KLog.e("数量为：" + schoolMajorVos.size());
                }

                // Entries are rebuilt for every record in schoolMajorVos, including ones added
                // earlier, so indexes stay aligned with that list.
                for (int i = 0; i < schoolMajorVos.size(); i++) {
                    initSortData(schoolMajorVos.get(i).getMajorName(),i);
                }

                //排序
                Collections.sort(searchSortVosList);
                // Only the adapter refresh and dialog dismissal are posted to the UI thread;
                // decryption, parsing and sorting stay on the worker thread.
                runOnUiThread(()->{
                    sortStrAdapter.notifyDataSetChanged();
                    if (loadingAlertDialog != null){
                        loadingAlertDialog.dismiss();
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }

        }).start();

    }

    /**
     * Presenter success path for schools: decrypts and parses the payload, replaces schoolInfoVos,
     * stores it through DataSqlUtils, then builds entries.
     */
    @Override
    public void getAllSchoolViewSuccess(BaseBean baseBean) {
        new Thread(()->{
            try {
                String decryptByPrivateKey = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
                KLog.e(decryptByPrivateKey);
                ArrayList<SchoolInfoVos> schoolInfoList = new Gson().fromJson(decryptByPrivateKey,
                        new TypeToken<List<SchoolInfoVos>>() {}.getType());

                // A null parse skips the update and the refresh.
                if (schoolInfoList != null) {
                    schoolInfoVos.clear();
                    schoolInfoVos.addAll(schoolInfoList);
                    DataSqlUtils.addSchoolInfoList(schoolInfoVos);
                    initAllSchoolInfo();
                    runOnUiThread(()->{
                        sortStrAdapter.notifyDataSetChanged();
                        if (loadingAlertDialog != null){
                            loadingAlertDialog.dismiss();
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Builds entries from schoolInfoVos according to the title and sorts searchSortVosList at the
     * end in every case.
     */
    public void initAllSchoolInfo(){
        KLog.e("数量为："+schoolInfoVos.size());
        if (title.equals("学校名称")){
            for (int i = 0; i < schoolInfoVos.size(); i++) {
                initSortData(schoolInfoVos.get(i).getSchoolName(),i);
            }

        }else if (title.equals("学历")){
            for (int i = 0; i < schoolInfoVos.size(); i++) {
                // The "学历" path requires a "schoolName" extra; a missing one makes this equals
                // call throw.
                if (getIntent().getStringExtra("schoolName").equals(schoolInfoVos.get(i).getSchoolName())){
                    String educationStrs = schoolInfoVos.get(i).getEducation();
                    // A matching school with no education value does not stop the loop, so a later
                    // school with the same name can still supply levels.
                    if (educationStrs == null || educationStrs.equals("")){
                    }else {
                        // The field is comma-separated codes; for "1,3" this yields two entries,
                        // the labels for codes 1 and 3, both pointing at school i.
                        String[] split = educationStrs.split("[,]");
                        for (int j = 0; j < split.length; j++) {
                            // Codes "1" to "4" are replaced by their labels; any other code is
                            // listed as it stands.
                            if (split[j].equals("1")){
                                split[j] = "博士";
                            }else if (split[j].equals("2")){
                                split[j] = "硕士";
                            }else if (split[j].equals("3")){
                                split[j] = "本科";
                            }else if (split[j].equals("4")){
                                split[j] = "专科";
                            }
                            // i is the matching school's position in schoolInfoVos, so a pick returns that school.
                            initSortData(split[j],i);
                        }
                        // Only the first matching school with education values is used.
                        break;
                    }
                }
            }
        }
        //排序
        Collections.sort(searchSortVosList);
    }

    /**
     * Dismisses the loading dialog, logs the raw message and shows the text ErrorTipUtils.errorMsg
     * gives for it.
     */
    @Override
    public void getMajorBySchoolViewFailure(String s) {
        if (loadingAlertDialog != null){
            loadingAlertDialog.dismiss();
        }
        KLog.e(s);
        Toast.makeText(this, ErrorTipUtils.errorMsg(s),Toast.LENGTH_SHORT).show();
    }

    /**
     * Same handling as the major failure path, for the school request.
     */
    @Override
    public void getAllSchoolInfoViewFailure(String s) {
        if (loadingAlertDialog != null){
            loadingAlertDialog.dismiss();
        }
        KLog.e(s);
        Toast.makeText(this, ErrorTipUtils.errorMsg(s),Toast.LENGTH_SHORT).show();

    }
}
