/*
 * Renders the user header row from a ParamsRequest's params and records the user globally in the
 * same pass. Each bind reads the avatar, nickname, phone, sex and city. It shows the avatar,
 * nickname and phone with fallbacks, copies the non-empty values into a new UserBean and gives it
 * to the application singleton's setUser. It then wires the header to open the user detail page.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.app.DamaiApplication;
import com.cydelix.bean.UserBean;
import com.cydelix.model.ParamsRequest;
import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

import damai.damai_library.image.ImageLoader;

/**
 * 用户中心的头部信息适配器
 */
public class UserInfoAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    Activity activity;

    public UserInfoAdapter(Activity activity,int viewType) {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        // Claims ParamsRequest entries; the cast in onBindViewHolder relies on it.
        if (items.get(position) instanceof ParamsRequest) {
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Unlike the cart adapters, this inflates against parent, so the row root's layout_*
        // attributes are applied.
        return new UserInfoHolder(inflater.inflate(
                R.layout.item_userinfo_head_view, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position,
                                 RecyclerView.ViewHolder viewHolder) {
        UserInfoHolder holder = (UserInfoHolder)viewHolder;
        //数据源的参数
        ParamsRequest paramsRequest = (ParamsRequest)items.get(position);
        Map<String, Object> paramers = paramsRequest.getParams();

        // Values are cast to String; a missing key gives null, which TextUtils.isEmpty treats as
        // empty.
        String user_img = (String)paramers.get("user_img");
        String nickname = (String)paramers.get("nickname");
        String phone = (String)paramers.get("phone");
        String sex = (String)paramers.get("sex");
        String city = (String)paramers.get("city");

        // Each bind creates a fresh UserBean that receives only non-empty fields and then replaces
        // the global user, so every rebind overwrites whatever was stored before.
        UserBean userBean = new UserBean();
        // The border is made transparent only when an avatar URL is present; displayImage runs
        // either way, with user_head passed as the default image.
        if(!TextUtils.isEmpty(user_img)) {
            holder.userIcon.setBorderColor(activity.getResources().getColor(R.color.color_transparent));
            userBean.setmUserImageUrl(user_img);
        }
        ImageLoader.getInstance().displayImage(user_img,holder.userIcon,R.mipmap.user_head);
        if (!TextUtils.isEmpty(nickname)) {
            holder.userNameText.setText(nickname);
            userBean.setmNickName(nickname);
        } else {
            // Cleared explicitly so a recycled holder does not keep an earlier name.
            holder.userNameText.setText("");
        }
        if (!TextUtils.isEmpty(phone)) {
            holder.remindPhoneText.setText(phone);
            userBean.setmPhone(phone);
        } else {
            holder.remindPhoneText.setText("未绑定手机");
        }
        if (!TextUtils.isEmpty(sex)) {
            userBean.setmSex(sex);

        }
        if (!TextUtils.isEmpty(city)) {
            userBean.setmCity(city);
        }
        //将用户信息保存到全局变量中
        DamaiApplication.getInstance().setUser(userBean);
        // A new listener is created on each bind; it reads only the adapter's activity.
        holder.userInfoHeader.setOnClickListener(new UserDetailClickListener(this));
    }
}
