/*
 * Shows the signed-in user's addresses in a paged, pull-to-refresh list, where each address can be
 * added, edited, deleted or marked as default. Pages of five are requested through a presenter
 * using the user id from shared preferences. Each reply is decrypted, parsed with Gson, and then
 * either builds the adapter or clears, refills or extends the one list field handed to it. A row
 * tap first stores its position in dafaultPosition, changePosition or deletePosition, and the
 * matching callback or onActivityResult later reads that position back. The page and ismRefresh
 * fields are set before every fetch and read again in the list callbacks.
 */
package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.Adapter.AddressListAdapter;
import com.ralberel.social.Beans.Me.AddressInfoBean;
import com.ralberel.social.Presenter.Me.AddressListPresenter;
import com.ralberel.social.Presenter.Me.DeleteAddressPresenter;
import com.ralberel.social.Presenter.Me.SetSelectedAddressPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.AddressListView;
import com.ralberel.social.View.Me.DeleteAddressView;
import com.ralberel.social.View.Me.SetSelectedAddressView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseActivity;

public class EditAddressActivity extends BaseActivity implements AddressListView, DeleteAddressView,SetSelectedAddressView {

    /**
     * Request codes, also sent as the "AddressType" extra so the child screen knows whether it is
     * editing or adding.
     */
    static final int EDITADDRESS_FLAG=101;
    static final int ADDADDRESSS_FLAG=102;

    TextView tv_addNewAddress;
    RecyclerView rl_addressList;
    SmartRefreshLayout refresh;

    AddressListAdapter addressListAdapter;

    /**
     * The same list object is given to the adapter, so the code clears and refills it in place
     * rather than assigning a new list.
     */
    ArrayList<AddressInfoBean> addressInfoBeans=new ArrayList<>();
    /**
     * Holds at most one entry, the row of the latest delete tap, read back by
     * deleteAddressViewSuccess.
     */
    ArrayList<Integer> deletePosition=new ArrayList<>();

    /**
     * The row of the latest set-default tap, kept until setSelectedAddressViewSuccess runs.
     */
    int dafaultPosition=0;
    /**
     * The row of the latest edit tap, read by onActivityResult when the edit screen returns.
     */
    int changePosition=0;

    AddressListPresenter addressListPresenter=new AddressListPresenter();
    DeleteAddressPresenter deleteAddressPresenter=new DeleteAddressPresenter();
    SetSelectedAddressPresenter setSelectedAddressPresenter=new SetSelectedAddressPresenter();

    /**
     * The type parameter named AddressInfoBean is a type variable, not the bean class imported
     * above.
     */
    public interface AddresssDataBack<AddressInfoBean>{
        AddressInfoBean getData(Integer position);
    }
    LoadingAlertDialog loadingAlertDialog;
    /**
     * True for pull-to-refresh and false otherwise; the list callbacks use it to choose between
     * replacing and appending, and whether to roll back page.
     */
    public boolean ismRefresh;

    /**
     * The last page requested, starting at 1.
     */
    int page=1;
    @Override
    protected int setXml() {
        return R.layout.activity_edit_address;
    }
    @Override
    protected void initView() {

        tv_addNewAddress= (TextView) findViewById(R.id.tv_addNewAddress);
        rl_addressList= (RecyclerView) findViewById(R.id.rl_addressList);
        refresh= (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        // The first fetch always asks for page 1.
        page=1;
        initListener();
        initData();
    }

    public void initData(){

        // Dismissed by whichever list callback runs first.
        loadingAlertDialog=LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        // ismRefresh is still false here, so a failed first load drops page to 0 and the next
        // load-more asks for page 1 again.
        getAddressList(page);

    }

    public void initListener(){
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example page 2 becomes 3; an empty or failed reply puts it back to 2.
                page++;
                ismRefresh=false;
                getAddressList(page);
            }
        });


        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from the first page and replaces the list in the success
                // callback.
                page=1;
                ismRefresh=true;
                getAddressList(page);

            }
        });

        tv_addNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EditAddressActivity.this,AddEditAddrActivity.class);
                intent.putExtra("AddressType",ADDADDRESSS_FLAG);
                startActivityForResult(intent,ADDADDRESSS_FLAG);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing, and data is only read on RESULT_OK.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case EDITADDRESS_FLAG:
                    AddressInfoBean addressInfoBean= (AddressInfoBean) data.getSerializableExtra("AddressInfo");
                    // The bean returned from the edit screen takes the place of the one at
                    // changePosition, so editing B in [A,B,C] gives [A,B',C], and only that row is
                    // redrawn.
                    addressInfoBeans.remove(addressInfoBeans.get(changePosition));
                    addressInfoBeans.add(changePosition,addressInfoBean);
                    addressListAdapter.setAddressInfo(changePosition);
                    break;
                case ADDADDRESSS_FLAG:
                    // This local hides the field of the same name; the field list is not touched
                    // here.
                    AddressInfoBean addressInfoBeans= (AddressInfoBean) data.getSerializableExtra("AddressInfo");
                    // With no adapter yet, page 1 is fetched again instead, and the new address
                    // comes with that reply.
                    if(addressListAdapter!=null){
                        addressListAdapter.addAddressInfo(addressInfoBeans);
                    }else{
                        page=1;
                        ismRefresh=false;
                        getAddressList(page);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置默认地址
     */
    public void setSetSelectedAddressPresenter(int position){

        // The view is attached before each request so the result calls back into this screen.
        setSelectedAddressPresenter.attachView(this);

        try{
            JSONObject jsonObject=new JSONObject();
            // Callers pass the bean's id here, not the row index.
            jsonObject.put("id",position);
            // The stored user id is a string; a parse or JSON error is caught below, and then no
            // request is sent.
            jsonObject.put("cid",Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
            // A value of 1 marks this address as the default.
            jsonObject.put("selected",1);
            String selectAddress=jsonObject.toString();
            KLog.e(selectAddress);
            setSelectedAddressPresenter.setAddresssType(this,selectAddress);
        }catch (Exception e){
            e.printStackTrace();
        }



    }
    /**
     * 删除地址
     */
    public void setDeleteAddressPresenter(int position){

        deleteAddressPresenter.attachView(this);

        try{
            JSONObject jsonObject=new JSONObject();
            // Callers pass the bean's id, as for the set-default request.
            jsonObject.put("id",position);
            jsonObject.put("cid",Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
            String deleteAddress=jsonObject.toString();
            KLog.e(deleteAddress);
            deleteAddressPresenter.deleteAddresss(this,deleteAddress);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取地址列表
     */
    public void getAddressList(int page){

        addressListPresenter.attachView(this);
        // Five addresses are requested per page for the current user.
        addressListPresenter.addressList(this,page,5,Integer.parseInt(SharedPreferencesUtils.getUseId(EditAddressActivity.this)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addressListPresenter.detachView();
    }

    @Override
    public void getAddresssListViewSuccess(BaseBean baseBean) {
        // Both finish calls run because either gesture may have started this fetch.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        if(loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try{
            // The reply data is encrypted and decrypts to a JSON array of addresses.
            String responsed=DataUtil.decryptByPrivateKey(baseBean.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(responsed);
            // An empty array after the first load means there are no more rows. The page is rolled
            // back so the next load-more asks for the same page again. An empty first load still
            // creates the adapter below, so the first address added has a list to go into.
            if(responsed.equals("[]") && addressListAdapter!=null && !ismRefresh){
                page--;
            }else{
                Gson gson=new Gson();
                // This local list hides the field, so this.addressInfoBeans below is the field.
                ArrayList<AddressInfoBean> addressInfoBeans=gson.fromJson(responsed,new TypeToken<ArrayList<AddressInfoBean>>(){}.getType());
                // The first reply that reaches this point builds the adapter and its row
                // listeners, whatever mode started the fetch.
                if(addressListAdapter==null){
                    this.addressInfoBeans.clear();
                    this.addressInfoBeans.addAll(addressInfoBeans);
                    addressListAdapter=new AddressListAdapter(this,this.addressInfoBeans);
                    addressListAdapter.setOnItemClickListener(new AddressListAdapter.OnAddressItemClickListener() {
                        @Override
                        public void onDefaultAddressClick(View view, int position) {
                            loadingAlertDialog=LoadingAlertDialog.getInstance(EditAddressActivity.this);
                            loadingAlertDialog.show();
                            dafaultPosition=position;
                            // The row index is saved for the success callback, and the bean's id
                            // goes to the server.
                            setSetSelectedAddressPresenter(EditAddressActivity.this.addressInfoBeans.get(position).getId());
                        }

                        @Override
                        public void onEditAddressClick(View view, int position) {
                            // Read back in onActivityResult under EDITADDRESS_FLAG.
                            changePosition=position;
                            Intent intent=new Intent(EditAddressActivity.this,AddEditAddrActivity.class);
                            // The whole bean goes to the edit screen as a Serializable extra.
                            intent.putExtra("AddressInfo",EditAddressActivity.this.addressInfoBeans.get(position));
                            intent.putExtra("AddressType",EDITADDRESS_FLAG);
                            startActivityForResult(intent,EDITADDRESS_FLAG);
                        }

                        @Override
                        public void onDeleteAddressClick(View view, int position) {
                            loadingAlertDialog=LoadingAlertDialog.getInstance(EditAddressActivity.this);
                            loadingAlertDialog.show();
                            // Only the latest delete tap is kept, as the single entry read on
                            // success.
                            deletePosition.clear();
                            deletePosition.add(position);
                            setDeleteAddressPresenter(EditAddressActivity.this.addressInfoBeans.get(position).getId());
                        }
                    });
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rl_addressList.setLayoutManager(linearLayoutManager);
                    rl_addressList.setAdapter(addressListAdapter);
                }else{
                    if(ismRefresh){
                        // A refresh replaces the whole list, so 12 loaded rows followed by a
                        // refresh that returns 5 leaves 5.
                        page=1;
                        this.addressInfoBeans.clear();
                        this.addressInfoBeans.addAll(addressInfoBeans);
                        addressListAdapter.notifyDataSetChanged();
                    }else{
                        // Load-more appends, so 5 rows plus a page of 3 gives 8.
                        this.addressInfoBeans.addAll(addressInfoBeans);
                        addressListAdapter.notifyDataSetChanged();
                    }

                }
            }
        }catch (Exception e){
            // A decrypt or parse error rolls back a load-more page, just as a failed request does.
            if(!ismRefresh){
                page--;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void getAddressListViewFailure(String failure) {
        // For example, a failed load of page 3 sets page back to 2, so the next load-more asks for
        // 3 again; a refresh stays at 1.
        if(!ismRefresh){
            page--;
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
        if(loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        // The failure text is turned into a user message by ErrorTipUtils.
        Toast.makeText(this, ErrorTipUtils.errorMsg(failure),Toast.LENGTH_SHORT).show();
        KLog.e(failure);
    }

    @Override
    public void deleteAddressViewSuccess(BaseBean baseBean) {
        if(loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        // The row is removed from the adapter only after the server confirms the delete.
        addressListAdapter.deleteAddressInfo(deletePosition.get(0));
    }

    @Override
    public void deleteAddressViewFailure(String failure) {
        if(loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(failure),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSelectedAddressViewSuccess(BaseBean baseBean) {
        if(loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        // The adapter moves the default mark only after the server confirms the change.
        addressListAdapter.setDafaultAddressInfo(dafaultPosition);
    }

    @Override
    public void setSelectedAddressViewFailure(String failure) {
        if(loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(failure),Toast.LENGTH_SHORT).show();
    }
}
