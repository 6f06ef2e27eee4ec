/*
 * Carries out the address requests against the server and reports each result through the listener
 * passed in. Every method takes RequestHelper's base parameter map, adds its own fields, signs the
 * map and enqueues a Retrofit call, then maps the asynchronous reply to the listener. Parsed
 * replies fail with the server's message when the code is nonzero or data is missing, while a
 * missing body or a transport failure gives the network-error string. Edit and create validate
 * their fields with checkData first and send nothing if that fails.
 */
package com.tortemex.art.mvp.user.useraddress;

import android.text.TextUtils;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.UserArea;
import com.tortemex.art.entity.activites.Address;
import com.tortemex.art.entity.activites.WrapperAddress;
import com.tortemex.art.network.YouYanFactory;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAddressModelImpl implements UserAddressContract.UserAddressModel {

    public UserAddressModelImpl() {
    }

    @Override
    public void request(OnUserAddressListener onUserAddressListener) {
        // No extra fields are added: the base map alone is signed and sent.
        Map<String, String> params = RequestHelper.getRequestMap(true);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<WrapperAddress>> call = YouYanFactory.getInstance().getYouYanApi().getUserAddressList(sign, params);
        // request returns before any listener method runs; the outcome arrives later in this
        // callback.
        call.enqueue(new Callback<BaseResult<WrapperAddress>>() {
            @Override
            public void onResponse(Call<BaseResult<WrapperAddress>> call, Response<BaseResult<WrapperAddress>> response) {
                if (response.body() != null) {
                    if (response.body().data == null || (response.body().code != 0)) {
                        onUserAddressListener.onFail(response.body().message);
                    } else {
                        List<Address> listAddress = response.body().data.address;
                        // An empty address list goes to onEmpty rather than onSuccess, so
                        // onSuccess always gets at least one address.
                        if (listAddress.isEmpty()) {
                            onUserAddressListener.onEmpty();
                        } else {
                            onUserAddressListener.onSuccess(listAddress);
                        }
                    }
                } else {
                    // A missing body, as Retrofit gives for an unsuccessful HTTP status, is
                    // reported with the same string as a transport failure.
                    onUserAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<WrapperAddress>> call, Throwable t) {
                // onFailure covers calls where no usable reply arrives, such as a lost connection
                // or a response that cannot be converted.
                onUserAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void requestNewAddressList(OnAddressListener onAddressListener,final String version) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        // version is added before signing so the signature covers it.
        params.put("version", version);
        String sign = RequestHelper.sign(params);
        Call<BaseResult<UserArea>> call = YouYanFactory.getInstance().getYouYanApi().getAddressList(sign, params);
        call.enqueue(new Callback<BaseResult<UserArea>>() {
            @Override
            public void onResponse(Call<BaseResult<UserArea>> call, Response<BaseResult<UserArea>> response) {
                if (response.body() != null) {
                    // A nonzero code or null data is rejected with the server's message before any
                    // version is compared.
                    if (response.body().data == null || (response.body().code != 0)) {
                        onAddressListener.onFail(response.body().message);
                    } else {
                        UserArea userArea = response.body().data;
                        // Equal versions mean the caller's copy is current. A caller holding "3"
                        // gets onEmpty when the server also says "3", and onSuccess with the new
                        // data when it says "4".
                        if (userArea.version.equals(version)) {
                            onAddressListener.onEmpty();
                        } else {
                            onAddressListener.onSuccess(userArea);
                        }
                    }
                } else {
                    onAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UserArea>> call, Throwable t) {
                onAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void editAddress(String id, String name, String phone, String address, String area_id, OnEditAddressListener onEditAddressListener) {
        // When checkData fails it has already called onFail and no request is made, so the
        // listener hears exactly one outcome either way. The id itself is not checked.
        if (checkData(name, phone, address, area_id, onEditAddressListener)) {
            Map<String, String> params = RequestHelper.getRequestMap(true);
            params.put("id", id);
            params.put("phone", phone);
            params.put("name", name);
            params.put("area_id", area_id);
            params.put("address", address);
            // All five fields are in place before signing; a field added after this line would be
            // sent but not covered by the signature.
            String sign = RequestHelper.sign(params);
            Call<BaseResult<Address>> call = YouYanFactory.getInstance().getYouYanApi().editAddress(sign, params);
            call.enqueue(new Callback<BaseResult<Address>>() {
                @Override
                public void onResponse(Call<BaseResult<Address>> call, Response<BaseResult<Address>> response) {
                    if (response.body() != null) {
                        // A zero code with null data still counts as failure, so onSuccess always
                        // receives an address.
                        if (response.body().data == null || (response.body().code != 0)) {
                            onEditAddressListener.onFail(response.body().message);
                        } else {
                            Address address = response.body().data;
                            onEditAddressListener.onSuccess(address);
                        }
                    } else {
                        onEditAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<Address>> call, Throwable t) {
                    onEditAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            });
        }
    }

    @Override
    public void newAddress(String name, String phone, String address, String area_id, OnEditAddressListener onEditAddressListener) {
        // Same flow as editAddress, but it sends no id and calls the newAddress endpoint.
        if (checkData(name, phone, address, area_id, onEditAddressListener)) {
            Map<String, String> params = RequestHelper.getRequestMap(true);
            params.put("phone", phone);
            params.put("name", name);
            params.put("area_id", area_id);
            params.put("address", address);
            String sign = RequestHelper.sign(params);
            Call<BaseResult<Address>> call = YouYanFactory.getInstance().getYouYanApi().newAddress(sign, params);
            call.enqueue(new Callback<BaseResult<Address>>() {
                @Override
                public void onResponse(Call<BaseResult<Address>> call, Response<BaseResult<Address>> response) {
                    if (response.body() != null) {
                        if (response.body().data == null || (response.body().code != 0)) {
                            onEditAddressListener.onFail(response.body().message);
                        } else {
                            Address address = response.body().data;
                            onEditAddressListener.onSuccess(address);
                        }
                    } else {
                        onEditAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                    }
                }

                @Override
                public void onFailure(Call<BaseResult<Address>> call, Throwable t) {
                    onEditAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            });
        }
    }

    @Override
    public void setDefaultAddress(String id, OnHandlerAddressListener onHandlerAddressListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("id", id);
        String sign = RequestHelper.sign(params);
        // The reply is read as a raw body, so no code or message field is inspected, and the
        // success text comes from local resources.
        Call<ResponseBody> call = YouYanFactory.getInstance().getYouYanApi().setDefaultAddress(sign, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    //返回体不为空即视为成功
                    onHandlerAddressListener.onSuccess(YouYanApplication.youYanApplication.getString(R.string.set_default_address_suc));
                } else {
                    onHandlerAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onHandlerAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    @Override
    public void deleteAddress(String id, OnHandlerAddressListener onHandlerAddressListener) {
        Map<String, String> params = RequestHelper.getRequestMap(true);
        params.put("id", id);
        String sign = RequestHelper.sign(params);
        // Mirrors setDefaultAddress, differing only in the endpoint and the success string.
        Call<ResponseBody> call = YouYanFactory.getInstance().getYouYanApi().deleteAddress(sign, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    //返回体不为空即视为成功
                    onHandlerAddressListener.onSuccess(YouYanApplication.youYanApplication.getString(R.string.delete_address_suc));
                } else {
                    onHandlerAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onHandlerAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.network_isBad));
            }
        });
    }

    /**
     * Returns true only when name, phone, address and area_id are all non-empty. For example, a
     * null or empty phone makes it report please_write_all_address through the listener and return
     * false.
     */
    private boolean checkData(String name, String phone, String address, String area_id, OnEditAddressListener onEditAddressListener) {
        boolean flag = true;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address) || TextUtils.isEmpty(area_id)) {
            onEditAddressListener.onFail(YouYanApplication.youYanApplication.getString(R.string.please_write_all_address));
            flag = false;
        }
        return flag;
    }
}
