/*
 * Binds asset message records to list rows and chooses an icon and an optional action button from
 * each message's tag. getView inflates a row once and keeps its views in an AssetMessageViewHolder
 * stored as the row's tag; every bind then sets the icon, title, content and time. A message
 * tagged activity or tongzhi gets a button when it carries a tag action. Pressing the button opens
 * that action as a link in a web page screen through AssetMessageWebLinkListener, and all other
 * messages never show the button.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinoto.ui.base.BaseListAdapter;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;

import java.util.ArrayList;
import java.util.List;

public class AssetMessageAdapter extends BaseListAdapter {
    private LayoutInflater inflater;
    private AssetMessageCenterFragment fragment;
    
    public AssetMessageAdapter(Context mContext, List<AssetMessageBean> mLists, AssetMessageCenterFragment fragment) {
        super(mContext, mLists);
        this.mContext = mContext;
        this.fragment = fragment;
        inflater = LayoutInflater.from(mContext);
        setMessages(mLists);
    }
    
    private void setMessages(List<AssetMessageBean> mLists) {
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException while the adapter is being built.
        this.mItems = (ArrayList<AssetMessageBean>) mLists;
    }
    
    public AssetMessageBean getMessage(int position) {
        return (AssetMessageBean) mItems.get(position);
    }
    
    /**
     * Every path through this method sets the button's visibility because rows are recycled: a row
     * that showed a button for one message must hide it for the next. A new click listener is
     * attached on each bind and replaces the one left from the row's previous message.
     */
    public void bindActionButton(AssetMessageViewHolder holder, String tagAction) {
        if (!TextUtils.isEmpty(tagAction)) {
            holder.actionButton.setText("去看看");
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(new AssetMessageWebLinkListener(this, tagAction));
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public int getCount() {
        return mItems.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssetMessageViewHolder holder;
        if (convertView != null) {
            holder = (AssetMessageViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.asset_message_list_item, null);
            holder = new AssetMessageViewHolder();
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.messageListIcon);
            holder.title = (TextView) convertView.findViewById(R.id.messageListTile);
            holder.content = (TextView) convertView.findViewById(R.id.messageListContent);
            holder.time = (TextView) convertView.findViewById(R.id.messageListTime);
            holder.actionButton = (Button) convertView.findViewById(R.id.messageListAction);
        }
        AssetMessageBean message = (AssetMessageBean) mItems.get(position);
        String tag = message.getAssetMessageTag();
        String tagAction = message.getAssetMessageTagAction();
        // Tags are compared with the enum constants' toString values, so a null or unknown tag
        // falls through to the info icon branch.
        int resId = 0;
        if (AssetMessageBean.MsgTag.activity.toString().equals(tag)) {
            resId = R.drawable.asset_msg_icon_activity;
            bindActionButton(holder, tagAction);
        } else if (AssetMessageBean.MsgTag.tongzhi.toString().equals(tag)) {
            resId = R.drawable.asset_msg_icon_system;
            bindActionButton(holder, tagAction);
        } else {
            resId = R.drawable.asset_msg_icon_info;
            holder.actionButton.setVisibility(View.GONE);
        }
        holder.icon.setImageResource(resId);
        holder.title.setText(message.getAssetMessageTitle());
        holder.content.setText(message.getAssetMessageContent());
        holder.time.setText(message.getAssetMessageTime());
        return convertView;
    }
}
