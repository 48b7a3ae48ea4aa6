/*
 * Binds each supervise-task question to a RecyclerView row. A row shows the question's scoring
 * options, a rectify toggle, attachment controls, an upload-type note and, when enabled, its score
 * history. Row actions go to a QuestionOperateListener by position. Callers supply the task, the
 * order status and the display flags through setters; only setShowChangeBt and setShowHistoryScore
 * refresh the list themselves, so the other setters need update() or a later bind to show. Each
 * bind builds a fresh option adapter and, when history is shown, a fresh history adapter.
 * Permission checks combine the task's status and user lists with the org, company and school
 * authorities from MyDroid. canOperate gates scoring, uploads, comments and the highlight-library
 * button, while canModifyChange gates the rectify toggle, which edits the question objects in the
 * shared list directly.
 */
package com.rd.buildeducationteacher.ui.operatetasksupervise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.widget.DrawableTextView;
import com.android.baseline.widget.LinearLayoutManager;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.SuperviseTaskEvaluateInfo;
import com.rd.buildeducationteacher.model.SuperviseTaskInfo;
import com.rd.buildeducationteacher.util.MyUtil;

import java.util.List;

public class SuperviseQuestionAdapter extends RecyclerView.Adapter<SuperviseQuestionAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: getData returns this same list, and the rectify toggle writes
     * setIsRectify and setTmpIsRectify into its items, so callers read those edits back from it.
     */
    private List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo> data;

    /**
     * Shows the rectify toggle on every row. Until reSelectRectify is set, it also makes the
     * toggle's first click hand off to updateRectifyState instead of flipping the value.
     */
    private boolean showChangeBt;
    /**
     * One flag for the whole adapter, not per row: once a toggle click sets it, later clicks on
     * any row flip the value in place, and showNeedChange no longer draws "1" rows unchecked. The
     * setter does not refresh the list.
     */
    private boolean reSelectRectify;
    public List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo> getData() {
        return data;
    }

    public boolean isReSelectRectify() {
        return reSelectRectify;
    }

    public void setReSelectRectify(boolean reSelectRectify) {
        this.reSelectRectify = reSelectRectify;
    }

    /**
     * While tmpIsRectify is null and reSelectRectify is false, draws a row whose isRectify is "1"
     * as unchecked. The setter does not refresh; call update() to redraw.
     */
    private boolean showNeedChange;
    private boolean showHistoryScore;
    /**
     * Full redraw for changes made through setters that do not notify, such as setOrderStatus or
     * setReSelectRectify.
     */
    public void update() {
        notifyDataSetChanged();
    }


    /**
     * @param showChangeBt 初次更新isRectify
     */
    public void setShowChangeBt(boolean showChangeBt) {
        this.showChangeBt = showChangeBt;
        // Redraws at once because the toggle's visibility and its first-click handling both depend
        // on this flag.
        notifyDataSetChanged();
    }

    public boolean isShowChangeBt() {
        return showChangeBt;
    }

    public boolean getShowNeedChange(){
        return showNeedChange;
    }

    public void setShowNeedChange(boolean showNeedChange) {
        this.showNeedChange = showNeedChange;
    }

    /**
     * @param showHistoryScore 是否显示历史记录
     */
    public void setShowHistoryScore(boolean showHistoryScore) {
        this.showHistoryScore = showHistoryScore;
        notifyDataSetChanged();

    }

    /**
     * Order status read by canModifyChange; null or empty makes it fall back to the task's own
     * status. Setting it does not redraw.
     */
    private String orderStatus;

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
    /**
     * Task whose status and user lists feed canOperate; while it is null every canOperate check
     * fails, so scoring, uploads and comments are refused. canModifyChange reads its status when
     * orderStatus is empty, so it must be set before a toggle click in that case.
     */
    private SuperviseTaskInfo superviseTaskInfo;

    public void setSuperviseTaskInfo(SuperviseTaskInfo superviseTaskInfo) {
        this.superviseTaskInfo = superviseTaskInfo;
    }

    /**
     * Callbacks receive the position captured at bind time; the notifyDataSetChanged calls after
     * each change rebind the rows, which keeps that value current.
     */
    public interface QuestionOperateListener {
        void viewHistoryFiles(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> historyFiles);

        void updateRectifyState(int position);

        void uploadFile(int position);

        void viewUploadFiles(int position);

        void inputEvaluate(int position);

        void joinOrCancelLibrary(int position);
    }

    private QuestionOperateListener questionOperateListener;

    public void setQuestionOperateListener(QuestionOperateListener questionOperateListener) {
        this.questionOperateListener = questionOperateListener;
    }

    public SuperviseQuestionAdapter(Context context, List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo> data) {
        this.context = context;
        this.data = data;
    }


    /**
     * Inflated against the parent with attachToRoot false, so the RecyclerView adds the row
     * itself.
     */
    @Override
    public SuperviseQuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_supervise_task_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuperviseQuestionAdapter.ViewHolder holder, final int position) {
        final SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = data.get(position);

        // Base style only: when the button is shown further down it is restyled from isLibrary,
        // and otherwise it is hidden.
        if (superviseTaskQuestionInfo.isInLibrary()) {
            holder.tvJoinLibrary.setBackgroundResource(R.drawable.shape_grey_round_13);
            holder.tvJoinLibrary.setTextColor(context.getResources().getColor(R.color.main_hint_color));
        } else {
            holder.tvJoinLibrary.setBackgroundResource(R.drawable.shape_theme_stroke_13);
        }

        if (showChangeBt) {
            holder.dtvChangeSelect.setVisibility(View.VISIBLE);
        } else {
            holder.dtvChangeSelect.setVisibility(View.GONE);
        }
        //是否需要整改
        String isRectify = superviseTaskQuestionInfo.getTmpIsRectify() == null ? superviseTaskQuestionInfo.getIsRectify() : superviseTaskQuestionInfo.getTmpIsRectify();
        if ("1".equals(isRectify)) {
            if (showNeedChange&&superviseTaskQuestionInfo.getTmpIsRectify() == null&&(!reSelectRectify)) {
                holder.dtvChangeSelect.setDrawableLeft(R.drawable.chat_edit_unselected);
            } else {
                holder.dtvChangeSelect.setDrawableLeft(R.drawable.chat_edit_selected);
            }
        } else {
            holder.dtvChangeSelect.setDrawableLeft(R.drawable.chat_edit_unselected);
        }

        // Null and empty attachment lists are treated alike: the count label is hidden and the add
        // button reads as a first upload.
        if (superviseTaskQuestionInfo.getAttachmentList() != null && !superviseTaskQuestionInfo.getAttachmentList().isEmpty()) {
            holder.dtvFileSize.setVisibility(View.VISIBLE);
            holder.dtvFileSize.setText("已上传" + superviseTaskQuestionInfo.getAttachmentList().size() + "个附件");
            holder.dtvAddFile.setText("继续添加");
        } else {
            holder.dtvFileSize.setVisibility(View.GONE);
            holder.dtvAddFile.setText("上传附件");
        }


        // The required label shows only when isRequired is exactly "1"; null or any other value
        // hides it.
        holder.tvNeedUploadLabel.setVisibility("1".equals(superviseTaskQuestionInfo.getIsRequired()) ? View.VISIBLE : View.GONE);
        String fileTypeStr = getFileType(superviseTaskQuestionInfo.getAttachType());
        holder.mTvUploadDesc.setText(fileTypeStr);
        //亮点库相关：可操作且有集团或校区权限时，按当前题目的isLibrary类型显示
        holder.tvJoinLibrary.setVisibility(View.GONE);
        if (canOperate(superviseTaskInfo)&&(MyDroid.getsInstance().haveOrgAuth()||MyDroid.getsInstance().haveCompanyAuth())) {
            //打分题且选中最高分时显示加入亮点库
            if ("1".equals(superviseTaskQuestionInfo.getScoreType()) && isMaxScore(superviseTaskQuestionInfo.getOptions(),superviseTaskQuestionInfo.getScore())) {
                holder.tvJoinLibrary.setVisibility(View.VISIBLE);
                if (isInLibrary(superviseTaskQuestionInfo.getIsLibrary())) {
                    holder.tvJoinLibrary.setBackgroundResource(R.drawable.shape_grey_stroke_13);
                    holder.tvJoinLibrary.setTextColor(context.getResources().getColor(R.color.main_hint_color));
                    holder.tvJoinLibrary.setText("已加入亮点库");
                } else {
                    holder.tvJoinLibrary.setBackgroundResource(R.drawable.shape_theme_stroke_13);
                    holder.tvJoinLibrary.setTextColor(context.getResources().getColor(R.color.theme_color));
                    holder.tvJoinLibrary.setText("加入亮点库");
                }
            }
        }

        // With an empty or null project name the title is just the index and the separator.
        holder.tvSuperviseContent.setText((superviseTaskQuestionInfo.getQuestionIndex()) + "、" + (TextUtils.isEmpty(superviseTaskQuestionInfo.getProjectName()) ? "" : superviseTaskQuestionInfo.getProjectName()));
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rcv_option.setLayoutManager(manager);

        // Gets the question object and the canOperate result, so options are not editable while
        // the task is not operable.
        SuperviseQuestionOptionAdapter questionOptionAdapter = new SuperviseQuestionOptionAdapter(context, superviseTaskQuestionInfo.getOptions(), superviseTaskQuestionInfo,canOperate(superviseTaskInfo));
        holder.rcv_option.setAdapter(questionOptionAdapter);
        questionOptionAdapter.setOptionClickListener(new SuperviseQuestionOptionAdapter.OptionClickListener() {
            @Override
            public void onOptionClick(int position) {
                // Full refresh rather than one row, so this row's join-library button and rectify
                // icon are recomputed after an option click.
                if(canOperate(superviseTaskInfo)) {
                    notifyDataSetChanged();
                }
            }
        });

        // When this is off, the history list gets no new adapter; only its container is hidden.
        if (showHistoryScore) {
            holder.llHistoryScore.setVisibility(View.VISIBLE);
            LinearLayoutManager manager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.rcvHistoryScore.setLayoutManager(manager1);

            // Its file-view callback is forwarded unchanged and dropped when no listener is set.
            SuperviseQuestionScoreAdapter superviseQuestionScoreAdapter = new SuperviseQuestionScoreAdapter(context, superviseTaskQuestionInfo.getSupOrderTaskRecordList());
            superviseQuestionScoreAdapter.setHistoryOperateListener(new SuperviseQuestionScoreAdapter.HistoryOperateListener() {
                @Override
                public void viewHistoryFiles(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> historyFiles) {
                    if (questionOperateListener != null) {
                        questionOperateListener.viewHistoryFiles(historyFiles);
                    }
                }
            });
            holder.rcvHistoryScore.setAdapter(superviseQuestionScoreAdapter);
        } else {
            holder.llHistoryScore.setVisibility(View.GONE);
        }

        holder.tvJoinLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the display conditions at click time, except the score type, and returns
                // once isInLibrary reports the question as joined. This click therefore only
                // reaches joinOrCancelLibrary for a question not yet in the library.
                if (questionOperateListener != null) {
                    if(!canOperate(superviseTaskInfo))
                        return;
                    if((!MyDroid.getsInstance().haveOrgAuth())&&(!MyDroid.getsInstance().haveCompanyAuth())){
                        return;
                    }
                    if(!isMaxScore(superviseTaskQuestionInfo.getOptions(),superviseTaskQuestionInfo.getScore())){
                        return;
                    }
                    if(isInLibrary(superviseTaskQuestionInfo.getIsLibrary())){
                        return;
                    }
                    questionOperateListener.joinOrCancelLibrary(position);
                }
            }
        });

        //更改是否整改
        holder.dtvChangeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs org or company auth and a passing canModifyChange; otherwise the click is
                // ignored and nothing redraws.
                if((!MyDroid.getsInstance().haveOrgAuth())&&(!MyDroid.getsInstance().haveCompanyAuth())){
                    return;
                }
                if(!canModifyChange())
                    return;
                // First click while the toggle is shown, the row has no temporary value and no
                // reselect has happened: the adapter-wide flag is set and the listener decides the
                // new state. Nothing is flipped here.
                if (showChangeBt&&superviseTaskQuestionInfo.getTmpIsRectify() == null && !reSelectRectify) {
                    reSelectRectify = true;
                    if (questionOperateListener != null) {
                        questionOperateListener.updateRectifyState(position);
                    }
                } else {
                    // Otherwise flips the effective value. Example: tmp null and isRectify "1"
                    // give needRectify false, so isRectify becomes "0"; with tmp "0", both
                    // isRectify and tmp become "1". A null tmp stays null.
                    String changeRectifyStr = superviseTaskQuestionInfo.getTmpIsRectify() == null ? superviseTaskQuestionInfo.getIsRectify() : superviseTaskQuestionInfo.getTmpIsRectify();
                    boolean needRectify = !"1".equals(changeRectifyStr);
                    superviseTaskQuestionInfo.setIsRectify(needRectify ? "1" : "0");
                    if(superviseTaskQuestionInfo.getTmpIsRectify() != null){
                        superviseTaskQuestionInfo.setTmpIsRectify(needRectify?"1" : "0");
                    }
                }
                // Redraws every row, because reSelectRectify affects the icon on all of them.
                notifyDataSetChanged();
            }
        });

        //上传附件
        holder.dtvAddFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionOperateListener != null) {
                    if(!canOperate(superviseTaskInfo))
                        return;
                    // Adding files is refused while the task is not operable, even though the
                    // button stays visible.
                    questionOperateListener.uploadFile(position);
                }
            }
        });

        //查看已上传附件
        holder.dtvFileSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing uploads is not gated by canOperate, unlike adding files or entering
                // comments.
                if (questionOperateListener != null) {

                    questionOperateListener.viewUploadFiles(position);
                }
            }
        });

        //录入评语
        holder.dtvInputEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionOperateListener != null) {
                    if(!canOperate(superviseTaskInfo))
                        return;
                    questionOperateListener.inputEvaluate(position);
                }
            }
        });
    }

    /**
     * Decides whether the rectify toggle reacts, from orderStatus and the user's authorities.
     */
    private boolean canModifyChange(){
        boolean res = false;
        // Without an order status only the task status counts: it needs org auth and task status
        // "8".
        if(TextUtils.isEmpty(orderStatus)){
            if(MyDroid.getsInstance().haveOrgAuth() && "8".equals(superviseTaskInfo.getStatus())){
                res = true;
            }
            return res;
        }
        // 集团权限优先，只有无集团权限时才按校区权限判断
        switch (orderStatus){
            // Statuses "3" and "8" need org auth; "2", "5" and "7" need company auth without org
            // auth; any other value returns false. Example: a user with both authorities on status
            // "5" gets false.
            case "3":
                if(MyDroid.getsInstance().haveOrgAuth()){
                    res = true;
                }
                break;
            case "8":
                if(MyDroid.getsInstance().haveOrgAuth()){
                    res = true;
                }
                break;
            case "5":
                if(!MyDroid.getsInstance().haveOrgAuth() && MyDroid.getsInstance().haveCompanyAuth()){
                    res = true;
                }
                break;
            case "7":
                if(!MyDroid.getsInstance().haveOrgAuth() && MyDroid.getsInstance().haveCompanyAuth()){
                    res = true;
                }
                break;
            case "2":
                if(!MyDroid.getsInstance().haveOrgAuth() && MyDroid.getsInstance().haveCompanyAuth()){
                    res = true;
                }
                break;
        }

        return res;
    }
    private boolean needUseTmpIsRectify() {
        boolean needUseTmpIsRectify = false;
        for (int i = 0; i < data.size(); i++) {
            "1".equals(data.get(i).getTmpIsRectify());
        }

        return needUseTmpIsRectify;
    }

    /**
     * Builds the upload-limit note from the digits found in typeStr. Matching uses contains, so
     * labels follow the fixed 1-to-9 order rather than the input order, and a repeated digit
     * counts once. Example: "6,2" appends the photo label and PPT, each followed by a separator,
     * and the last separator becomes ')', giving 注：上传文件限制(9张以内照片、PPT). Empty input, or input
     * containing none of those digits, gives the full default list.
     */
    private String getFileType(String typeStr) {
        String desStr = "注：上传文件限制(单张照片、9张以内照片、1分钟视频、3分钟以内视频、15分钟以内视频、PPT、WORD、EXCEL、PDF)";
        if (TextUtils.isEmpty(typeStr)) {
            return desStr;
        }


        StringBuilder stringBuilder = new StringBuilder();
        if (typeStr.contains("1")) {
            stringBuilder.append("单张照片");
            stringBuilder.append("、");
        }
        if (typeStr.contains("2")) {
            stringBuilder.append("9张以内照片");
            stringBuilder.append("、");
        }
        if (typeStr.contains("3")) {
            stringBuilder.append("1分钟视频");
            stringBuilder.append("、");
        }
        if (typeStr.contains("4")) {
            stringBuilder.append("3分钟以内视频");
            stringBuilder.append("、");
        }
        if (typeStr.contains("5")) {
            stringBuilder.append("15分钟以内视频");
            stringBuilder.append("、");
        }
        if (typeStr.contains("6")) {
            stringBuilder.append("PPT");
            stringBuilder.append("、");
        }
        if (typeStr.contains("7")) {
            stringBuilder.append("WORD");
            stringBuilder.append("、");
        }
        if (typeStr.contains("8")) {
            stringBuilder.append("EXCEL");
            stringBuilder.append("、");
        }
        if (typeStr.contains("9")) {
            stringBuilder.append("PDF");
            stringBuilder.append("、");
        }
        if ((stringBuilder.toString().length() > 0) && stringBuilder.toString().endsWith("、")) {
            stringBuilder.setCharAt(stringBuilder.toString().length() - 1, ')');
            desStr = "注：上传文件限制(" + stringBuilder.toString();
        } else {
            desStr = "注：上传文件限制(单张照片、9张以内照片、1分钟视频、3分钟以内视频、15分钟以内视频、PPT、WORD、EXCEL、PDF)";
        }
        return desStr;
    }

    /**
     * Returns true when a checked option (isCheck "1") has a score equal to the passed value,
     * which callers pass as the question's score. Example: a checked option with score "10" and a
     * question score of "10" give true; no checked option gives false. Null or non-integer strings
     * make Integer.parseInt throw NumberFormatException.
     */
    private boolean isMaxScore(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem> options,String maxScoreStr){
        if(options == null || options.isEmpty()){
            return false;
        }

        for(int i=0;i<options.size();i++){
            SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem optionItem = options.get(i);
            if("1".equals(optionItem.getIsCheck())){
                if(Integer.parseInt(maxScoreStr) == Integer.parseInt(optionItem.getScore())){
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each row view once per holder, so later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvJoinLibrary;
        private DrawableTextView dtvChangeSelect;
        private TextView tvSuperviseContent;
        private TextView tvNeedUploadLabel;
        private DrawableTextView dtvAddFile;
        private DrawableTextView dtvFileSize;
        private DrawableTextView dtvInputEvaluate;
        private LinearLayout llHistoryScore;
        private RecyclerView rcvHistoryScore;
        private RecyclerView rcv_option;
        private TextView mTvUploadDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            tvJoinLibrary = itemView.findViewById(R.id.tv_join_library);
            dtvChangeSelect = itemView.findViewById(R.id.dtv_change_select);
            tvSuperviseContent = itemView.findViewById(R.id.tv_supervise_content);
            tvNeedUploadLabel = itemView.findViewById(R.id.tv_need_upload_label);
            dtvAddFile = itemView.findViewById(R.id.dtv_add_file);
            dtvFileSize = itemView.findViewById(R.id.dtv_file_size);
            dtvInputEvaluate = itemView.findViewById(R.id.dtv_input_evaluate);
            mTvUploadDesc = itemView.findViewById(R.id.tv_upload_desc);
            llHistoryScore = itemView.findViewById(R.id.ll_history_score);
            rcvHistoryScore = itemView.findViewById(R.id.rcv_history_score);
            rcv_option = itemView.findViewById(R.id.rcv_option);

        }
    }

    /**
     * Returns false for a null task or an empty status. The first matching level decides, and the
     * others are not tried. Org auth with the user id in groupAudit or publishUser allows statuses
     * "3" and "8". Otherwise, company auth with the id in branchAudit or publishUser allows "2"
     * and "7". Otherwise, school auth with the id in receiver allows "1", "4", "5" and "6". The id
     * must appear as a whole entry, not as part of a longer id.
     */
    public boolean canOperate(SuperviseTaskInfo superviseTaskInfo) {
        if(superviseTaskInfo==null||TextUtils.isEmpty(superviseTaskInfo.getStatus())){
            return false;
        }
        //array('1' => '待接收','2' => '接收','3' => '拒绝','4' => '驳回','5' => '接收超时关闭','6' => '逾期未提交任务整改任务关闭','7' => '已完成','8' => '已提交','9' => '已废弃','10' => '申诉未通过','11' => '申诉通过任务关闭')
        if(MyDroid.getsInstance().haveOrgAuth()&&(!TextUtils.isEmpty(superviseTaskInfo.getGroupAudit())) && MyUtil.containsUserId(superviseTaskInfo.getGroupAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId()) || MyDroid.getsInstance().haveOrgAuth()&&!TextUtils.isEmpty(superviseTaskInfo.getPublishUser())&&MyUtil.containsUserId(superviseTaskInfo.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {//集团层级
            switch (superviseTaskInfo.getStatus()) {
                case "3":
                case "8":
                    return true;
                default:
                    return false;
            }
        }else if(MyDroid.getsInstance().haveCompanyAuth()&&(!TextUtils.isEmpty(superviseTaskInfo.getBranchAudit())) && MyUtil.containsUserId(superviseTaskInfo.getBranchAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId())|| MyDroid.getsInstance().haveCompanyAuth()&&!TextUtils.isEmpty(superviseTaskInfo.getPublishUser())&&MyUtil.containsUserId(superviseTaskInfo.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {//校区层级
            switch (superviseTaskInfo.getStatus()) {
                case "2":
                case "7":
                    return true;
                default:

                    return false;

            }
        }else if (MyDroid.getsInstance().haveSchoolAuth()&&(!TextUtils.isEmpty(superviseTaskInfo.getReceiver())) && MyUtil.containsUserId(superviseTaskInfo.getReceiver(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {//学校层级
            switch (superviseTaskInfo.getStatus()) {
                case "1":
                case "4":
                case "5":
                case "6":
                    return true;
                default:

                    return false;

            }
        } else {
            return false;

        }

    }

    /**
     * Library states are read per authority: company auth accepts "12" or "22", and org auth
     * accepts "11" or "22". Example: state "11" for a user with company auth only returns false,
     * so the button shows as joinable.
     */
    private boolean isInLibrary(String state){
        if(MyDroid.getsInstance().haveCompanyAuth()&&("12".equals(state)||"22".equals(state))){
            return true;
        }

        if(MyDroid.getsInstance().haveOrgAuth()&&("11".equals(state)||"22".equals(state))){
            return true;
        }
        return false;
    }
}
