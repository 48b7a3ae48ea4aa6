/*
 * Binds a list of file entries of one element type T to rows showing a file name, a file-type icon
 * and a delete icon. onBindViewHolder picks the name getter by the item's runtime class. The
 * delete icon removes the item from the shared list, redraws all rows and reports the removed
 * position through OnItemClickListener. update swaps the list and both icon flags together, then
 * redraws every row.
 */
package com.rd.buildeducationteacher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.view.ToastCommom;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.SuperviseTaskEvaluateInfo;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateCompleteDTO;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateHistory;

import java.util.List;

public class FileInfoAdapter<T> extends RecyclerView.Adapter<FileInfoAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter keeps this list by reference, not as a copy, so removals made by the delete
     * handler also shrink the caller's list.
     */
    private List<T> data;
    private FileInfoAdapter.OnItemClickListener<T> onItemClickListener;
    /**
     * Both icon flags start true and change only through update, which applies them to all rows at
     * once.
     */
    private boolean showDelete = true;

    private boolean showFileType = true;

    public FileInfoAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void update(List<T> data, boolean showDelete, boolean showFileType) {
        this.showDelete = showDelete;
        this.showFileType = showFileType;
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(FileInfoAdapter.OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_file_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final T itemData = data.get(position);
        // Visibility is set on every bind so a recycled holder never keeps the flags it was given
        // for an earlier row.
        holder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.mIvFileType.setVisibility(showFileType ? View.VISIBLE : View.GONE);

        // The name comes from getAttachmentName for supervise file items, from getName for the two
        // attachment bean types and from the value itself for String; any other type leaves the
        // name text as it was.
        if (itemData instanceof SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem) {
            SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem superviseTaskQuestionInfo = (SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem) itemData;
            holder.tvFileName.setText(superviseTaskQuestionInfo.getAttachmentName());
        } else if (itemData instanceof OperateHistory.AttachmentsBean) {
            OperateHistory.AttachmentsBean attachmentsBean = (OperateHistory.AttachmentsBean) itemData;
            holder.tvFileName.setText(attachmentsBean.getName());
        } else if (itemData instanceof OperateCompleteDTO.OperateAttachmentListBean) {
            OperateCompleteDTO.OperateAttachmentListBean attachmentsBean = (OperateCompleteDTO.OperateAttachmentListBean) itemData;
            holder.tvFileName.setText(attachmentsBean.getName());
        } else if (itemData instanceof String) {
            String str = (String) itemData;
            holder.tvFileName.setText(str);
        }

        // The listener captures this bind's position and item, so a click acts on the row as it
        // was last bound.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemData instanceof SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem) {
                    SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem item = (SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem) itemData;
                    // Supervise file items may be deleted only when the item's level equals the
                    // current operate level. Otherwise a toast says the user has no permission to
                    // delete the file, and the method returns with the list, the rows and the
                    // callback untouched. Other item types are removed with no check.
                    if (MyDroid.getsInstance().getOperateLevel().equals(item.getLevel())) {
                        data.remove(position);
                    } else {
                        ToastCommom.createToastConfig().show(context, "您没有删除该文件的权限!");
                        return;
                    }
                } else {
                    data.remove(position);
                }
                // The full refresh and onFileRemove run only after the item has been removed.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onFileRemove(position);
                }
            }
        });

        // A row tap passes the bound position and item to onItemClick; with no listener set it
        // does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemData);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the three row views looked up once from layout_item_file_info, so binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvFileName;
        private ImageView mIvFileType;
        private ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            ivDelete = view.findViewById(R.id.iv_delete);
            mIvFileType = view.findViewById(R.id.iv_file_type);
            tvFileName = view.findViewById(R.id.tv_file_name);
        }
    }

    /**
     * onItemClick fires on a row tap. onFileRemove fires after a delete with the position the item
     * had, by which time the list has already shrunk.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T itemData);

        void onFileRemove(int position);
    }
}
