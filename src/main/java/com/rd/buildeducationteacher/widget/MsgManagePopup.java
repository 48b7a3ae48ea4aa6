/*
 * Shows a dropdown menu of items of type T under a target view, with an arrow image on the left or
 * right and optional dimming of the host window. The first show builds the content view, the
 * popup, its dismiss and item listeners and the list adapter. Later shows reuse them and only
 * switch the arrow, gravity and dimming. Picking an item dismisses the popup and then reports the
 * row view and index to the registered listener. Dismissal hides the optional background view and,
 * if the latest show dimmed the window, restores its alpha.
 */
package com.rd.buildeducationteacher.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.baseline.framework.ui.view.MPopView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.MenuInfo;
import com.rd.buildeducationteacher.model.SuperviseEvaluateMenu;

import java.util.List;

public class MsgManagePopup<T> {

    /**
     * Popup width, match-parent unless the three-argument constructor gives one; it is read only
     * when the popup is first built.
     */
    private int viewWidth=ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Must be set before the first show, because the adapter reads its size to count rows.
     */
    private List<T> menuInfoList;
    private Activity mContext;
    private ListView mListView;
    private SingleSelectAdapter singleSelectAdapter;
    private View targetView;
    private OnItemClickListener onItemClickListener;
    private MPopView mPopView;
    private View bgAlphaView;
    /**
     * Records the autoBgChangeGray value of the latest show, so the dismiss listener knows whether
     * to undo the dimming.
     */
    private boolean dimmedOnShow;

    public MsgManagePopup(Activity context, View target){
        this.mContext=context;
        this.targetView=target;
    }

    public MsgManagePopup(Activity context, View target,int width){
        this.mContext=context;
        this.targetView=target;
        this.viewWidth=width;
    }

    /**
     * Before the first show no adapter exists and no notify is needed; the adapter built later
     * reads this list directly.
     */
    public void setMenuInfoList(List<T> menuInfoList) {
        this.menuInfoList = menuInfoList;
        if(singleSelectAdapter!=null) {
            singleSelectAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional view made visible on every show and hidden on every dismiss.
     */
    public void setBgAlphaView(View bgAlphaView) {
        this.bgAlphaView = bgAlphaView;
    }

    /**
     * show uses the left arrow and always dims the window.
     */
    public void show(){
        showAtLocation(true,true);
    }

    public void showLeft(boolean autoBgChangeGray){
        showAtLocation(true,autoBgChangeGray);
    }

    public void showRight(boolean autoBgChangeGray){
        showAtLocation(false,autoBgChangeGray);
    }

    private void showAtLocation(boolean isLeft,boolean autoBgChangeGray){
        // The popup is built only on the first call. Every call updates the arrow side, the gravity
        // and the autoBgChangeGray value seen by the dismiss listener.
        dimmedOnShow=autoBgChangeGray;
        if(mPopView==null){
            View mView=mContext.getLayoutInflater().inflate(R.layout.layout_select_menu,null);
            ImageView ivArrowLeft=mView.findViewById(R.id.iv_arrow_left);
            ImageView ivArrow=mView.findViewById(R.id.iv_arrow);
            if(isLeft){
                ivArrowLeft.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.INVISIBLE);
            }else {
                ivArrow.setVisibility(View.VISIBLE);
                ivArrowLeft.setVisibility(View.INVISIBLE);
            }
            if(autoBgChangeGray){
                if(mContext!=null) {
                    // Window alpha 0.4 makes the whole activity window translucent while the popup
                    // is open; the dismiss listener sets it back to 1.0.
                    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    mContext.getWindow().setAttributes(lp);
                }
            }
            // Tapping the content view outside the list rows closes the popup.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mPopView!=null){
                        mPopView.dismiss();
                    }
                }
            });
            mPopView=new MPopView(mView,viewWidth,ViewGroup.LayoutParams.WRAP_CONTENT,true);
            mPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(bgAlphaView!=null){
                        bgAlphaView.setVisibility(View.GONE);
                    }
                    if(dimmedOnShow){
                        if(mContext!=null) {
                            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            mContext.getWindow().setAttributes(lp);
                        }
                    }
                }
            });
            mListView = (ListView)mView.findViewById(R.id.mListView);
            // The popup closes before the listener runs, so the listener sees it already
            // dismissed; the index i is the row's list position.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if(mPopView!=null){
                        mPopView.dismiss();
                    }
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(view,i);
                    }
                }
            });
            setListAdapter();
        }
        // Arrow visibility is set here on every call because the build block above runs only once
        // and would otherwise keep the first call's side.
        View contentView=mPopView.getContentView();
        contentView.findViewById(R.id.iv_arrow_left).setVisibility(isLeft?View.VISIBLE:View.INVISIBLE);
        contentView.findViewById(R.id.iv_arrow).setVisibility(isLeft?View.INVISIBLE:View.VISIBLE);
        // Left menus anchor with TOP gravity and right menus with TOP|END, so the popup lines up
        // with the target's start or end edge; both use a -1 px offset on each axis.
        mPopView.showAsDropDown(targetView,-1,-1,isLeft?Gravity.TOP:Gravity.TOP|Gravity.END);
        if(bgAlphaView!=null){
            bgAlphaView.setVisibility(View.VISIBLE);
        }
        // Dimming is reapplied after each show, because a dismiss restores alpha 1.0.
        if(autoBgChangeGray){
            if(mContext!=null) {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 0.4f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Called while the popup is being built, binding the adapter to the list view on first use.
     */
    private void setListAdapter() {
        if (singleSelectAdapter == null) {
            singleSelectAdapter = new SingleSelectAdapter();
            mListView.setAdapter(singleSelectAdapter);
        } else {
            singleSelectAdapter.notifyDataSetChanged();
        }
    }

    class SingleSelectAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuInfoList.size();
        }

        @Override
        public T getItem(int position) {
            return menuInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its text view cached in the tag only
            // when convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_single_select, null);
                holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final T item = getItem(position);
            // Only MenuInfo and SuperviseEvaluateMenu set a label, both from getName; any other
            // type keeps whatever text the recycled row had.
            if(item instanceof MenuInfo) {
                final MenuInfo menuInfo= (MenuInfo) item;
                holder.tv_text.setText(menuInfo.getName());
            }else if(item instanceof SuperviseEvaluateMenu) {
                SuperviseEvaluateMenu evaluateMenu= (SuperviseEvaluateMenu) item;
                holder.tv_text.setText(evaluateMenu.getName());
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_text;
        }
    }

}
