/*
 * Adds the full space to the left and right of every item, and a full or half gap above and below
 * it. Half gaps on neighbouring items add up to one full gap between them.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 荣誉墙上下左右间隔适配器
 */
public class HonorDecoration extends RecyclerView.ItemDecoration {

    private int space;//item 间隔

    private int totalCount;//item总数
    public HonorDecoration(int space,int totalCount) {
        this.space=space;
        this.totalCount=totalCount;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildPosition(view);
        outRect.left = space;
        outRect.right = space;
        if(pos == 0){
            //第一行 需要完整的上面空白
            outRect.top = space;

        }else{
            //不是第一行 只需要一半的上面空白
            outRect.top = space/2;

        }

        // The full bottom gap applies only when the position equals totalCount. Every other item
        // gets half of space by integer division, so a space of 5 gives 2.
        if(pos == totalCount){
            outRect.bottom = space;

        }else{
            outRect.bottom = space/2;

        }
    }
}
