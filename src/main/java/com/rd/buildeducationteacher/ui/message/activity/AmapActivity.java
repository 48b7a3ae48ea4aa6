/*
 * Shows a location passed in through the intent and, in collect mode, forwards it as a Rong chat
 * location message. Without collect mode the right title button only closes the screen. In collect
 * mode the button opens a forwarding target picker, and MsgLogic fetches conversation status in
 * the background. When a TranspondEven arrives on the EventBus with a chat id, the activity stores
 * the target and sets up Rong user info. It then reads the cached conversation status to fill the
 * disturb fields and mute flag, and sends the message with a static map image, extra JSON and push
 * JSON built from those fields.
 */
package com.rd.buildeducationteacher.ui.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.baseline.cache.OnCacheGetSuccessListener;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.framework.ui.view.ToastCommom;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.TranspondEven;
import com.rd.buildeducationteacher.logic.message.MsgLogic;
import com.rd.buildeducationteacher.model.ConversationStatusInfo;
import com.rd.buildeducationteacher.model.RongEmApnsExInfo;
import com.rd.buildeducationteacher.model.RongExtraInfo;
import com.rd.buildeducationteacher.model.RongPushData;
import com.rd.buildeducationteacher.model.UserInfo;
import com.rd.buildeducationteacher.ui.addressbooknew.ForwardMessageChoseTargetActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmapActivity extends BasicActivity{

    /**
     * Taken from the intent extras and passed unchanged into the message and the map URL; a
     * missing extra leaves 0.0.
     */
    private double latitude;
    private double longtitude;
    private String address;

    private MsgLogic msgLogic;
    private Gson gson = new Gson();
    //会话Id
    private String toChatId;
    protected ImmersionBar mImmersionBar;
    private Conversation.ConversationType mConversationType;
    /**
     * Raw disturb strings of the chosen conversation; buildExtraInfo puts otherDisturb into
     * private chats and disturbStatus into other types.
     */
    private String otherDisturb;
    private String disturbStatus;
    //群名称
    private String toChatUserName;
    /**
     * Set when the matching status has chatGroupSilentStatus equal to "1"; while true,
     * onTranspondEven sends nothing.
     */
    private boolean isMuted;
    /**
     * Chooses what the right title button does and whether MsgLogic is created in initData.
     */
    private boolean isCollect;
    private View mToolBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        // Registering before initData means the activity is already subscribed by the time the
        // picker can be opened; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    private void initHead() {
        setTitleBar(true, "位置信息", true);
        rightBtn.setText("发送位置");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect mode goes to the target picker; otherwise sendLocation just closes this
                // screen.
                if(isCollect){
                    jumpAddressBookActivity();
                }else{
                    sendLocation();
                }
            }
        });
    }



    protected void initView() {
        mToolBar  = findViewById(R.id.id_tool_bar);
        initHead();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .titleBar(mToolBar)
                .statusBarColor(R.color.primary)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

    }

    public void sendLocation() {
        // Sends nothing; it finishes and then overrides the exit transition with a slide
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }



    protected void initData() {
        if (getIntent() != null) {
            // The 0f default widens to 0.0, so missing coordinates become 0,0 rather than failing.
            latitude = getIntent().getDoubleExtra("latitude", 0f);
            longtitude = getIntent().getDoubleExtra("longitude", 0f);
            address = getIntent().getStringExtra("address");
            isCollect = getIntent().getBooleanExtra("isCollect",false);
            // Only this branch creates msgLogic, which the cache lookup in onTranspondEven later
            // calls.
            if(isCollect){
                initChatSetInfo();
            }
        }
    }

    protected void showMap(double latitude, double longtitude, String title) {
        rightBtn.setVisibility(View.GONE);
    }




    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    //高德静态地图api
    private String getMapUrl(double lat, double lon) {
        // Longitude comes before latitude in both location and marker; e.g. lat 31.2, lon 121.5
        // gives location=121.5,31.2 and marker A at the same point on a 256*256 image at zoom 15,
        // scale 2.
        StringBuilder sb = new StringBuilder();
        final String HEIGHT = "256";
        final String WIDTH = "256";
        sb.append("http://restapi.amap.com/v3/staticmap?").append("location=")
                .append(lon).append(",").append(lat).append("&zoom=15&scale=2&size=")
                .append(WIDTH).append("*").append(HEIGHT).append("&markers=mid,,A:")
                .append(lon).append(",").append(lat).append("&key=YOUR_AMAP_KEY");
        return sb.toString();
    }

    private void initChatSetInfo() {

        // registLogic ties MsgLogic to this activity, so its result comes back through onResponse
        // as doGetChatSettingStatus.
        msgLogic = (MsgLogic) registLogic(new MsgLogic(this, this));
        msgLogic.getConversationStatus(false);
    }



    /**
     * Does nothing unless a local user and a conversation type exist; the Rong user id joins user
     * id, "rc" and role, e.g. id 42 and role 2 give "42rc2", and the head image Uri is only set
     * when an address is present.
     */
    private void initMessageUser() {
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        if (userInfo != null && mConversationType != null) {
            String userName = userInfo.getUserName();
            io.rong.imlib.model.UserInfo userInfo2 = null;
            if (!TextUtils.isEmpty(userInfo.getHeadAddress()))
                userInfo2 = new io.rong.imlib.model.UserInfo(userInfo.getUserID() + "rc" + userInfo.getuRole(), userName, Uri.parse(userInfo.getHeadAddress()));
            else
                userInfo2 = new io.rong.imlib.model.UserInfo(userInfo.getUserID() + "rc" + userInfo.getuRole(), userName, null);
            //  设置自己的信息
            RongIM.getInstance().setCurrentUserInfo(userInfo2);
            if (mConversationType.getValue() == Conversation.ConversationType.GROUP.getValue()) {
                RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                    @Override
                    public Group getGroupInfo(String s) {
                        // Returns a group built from the current target fields whatever id s is
                        // requested.
                        return new Group(toChatId, toChatUserName, null);
                    }
                }, true);
            }
            // Makes outgoing messages carry the current user info just set above.
            RongIM.getInstance().setMessageAttachedUserInfo(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTranspondEven(TranspondEven transpondEven) {
        // Events without a chat id are dropped before any field changes.
        if (transpondEven == null || TextUtils.isEmpty(transpondEven.getToChatId())) {
            return;
        }
        //发送位置
        toChatId = transpondEven.getToChatId();
        toChatUserName = transpondEven.getToChatName();
        mConversationType = transpondEven.getmConversationType();
        initMessageUser();
        // Reads the cached status list instead of making a new request.
        msgLogic.requestConversationStatusCache(new OnCacheGetSuccessListener() {
            @Override
            public void onSuccess(InfoResult result) {
                try {
                    // Reset first so disturb values from an earlier target cannot leak into this
                    // send; with no match they stay null and unmuted.
                    isMuted = false;
                    otherDisturb = null;
                    disturbStatus = null;
                    if (result != null && result.getData() != null) {
                        List<ConversationStatusInfo> statusinfoList = (List<ConversationStatusInfo>) result.getData();
                        if (statusinfoList != null && statusinfoList.size() > 0) {
                            for (ConversationStatusInfo statusinfo : statusinfoList) {
                                // The first entry with the same conversation id wins and ends the
                                // loop.
                                if (toChatId.equals(statusinfo.getConversationID())) {
                                    otherDisturb = statusinfo.getOtherDisturbStatus();
                                    disturbStatus = statusinfo.getDisturbStatus();
                                    String chatGroupSilentStatus = statusinfo.getChatGroupSilentStatus();
                                    boolean cMuteType = "1".equals(chatGroupSilentStatus);
                                    isMuted = cMuteType;//免打扰
                                    break;
                                }

                            }
                        }
                    }
                    // The message is sent only with a target id, name and type, and only if not
                    // muted; the map image URL uses the same coordinates.
                    if (!TextUtils.isEmpty(toChatId) && !TextUtils.isEmpty(toChatUserName) && mConversationType != null) {
                        if (!isMuted) {
                            sendLocationMessage(latitude, longtitude, address, Uri.parse(getMapUrl(latitude, longtitude)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Throwable error) {

            }
        });
    }

    public void sendLocationMessage(double latitude, double longitude, String poi, Uri imgUri) {
        // 创建位置消息
        LocationMessage oLocationMessage = LocationMessage.obtain(latitude, longitude, poi, imgUri);
        // The message is only built and sent when obtain returns a non-null location message.
        if (oLocationMessage != null) {
            // 设置发送消息的附加信息
            oLocationMessage.setExtra(buildExtraInfo());
            // 创建会话消息
            Message oMessage = Message.obtain(toChatId, mConversationType, oLocationMessage);
            // 发送位置
            RongIM.getInstance().sendLocationMessage(oMessage, "[地址]", pushData(), null);
        }

    }

    /**
     * Private chats get chatType 0 and otherDisturb; every other type gets chatType 1, the group
     * name and disturbStatus. If anything throws, such as a null conversation type, the JSON of
     * the fields set so far is returned instead.
     */
    private String buildExtraInfo() {
        Gson gson = new Gson();
        RongExtraInfo extraInfo = new RongExtraInfo();
        RongEmApnsExInfo em_apns_ext = new RongEmApnsExInfo();
        try {
            // Types are compared by name here, while pushData and initMessageUser compare by
            // value.
            if (mConversationType.getName().equals(Conversation.ConversationType.PRIVATE.getName())) {
                em_apns_ext.setChatType(0);
                extraInfo.setEm_ignore_notification(otherDisturb);
            } else {
                em_apns_ext.setChatType(1);
                extraInfo.setGroupName(toChatUserName);
                extraInfo.setEm_ignore_notification(disturbStatus);
            }
            em_apns_ext.setConversationId(toChatId);
            extraInfo.setEm_apns_ext(em_apns_ext);

        } catch (Exception e) {
            e.printStackTrace();
            return gson.toJson(extraInfo);
        }

        return gson.toJson(extraInfo);
    }
    private String pushData() {
        UserInfo userInfoLocal = MyDroid.getsInstance().getUserInfo();
        String nickName = userInfoLocal.getUserName();
        RongPushData rongPushData = new RongPushData();
        rongPushData.setNickName(nickName);
        // Only GROUP conversations add group id and name; other chats carry just the nick name.
        if (mConversationType.getValue() == Conversation.ConversationType.GROUP.getValue()) {
            rongPushData.setGroupID(toChatId);
            rongPushData.setGroupName(toChatUserName);
        }
        return gson.toJson(rongPushData);
    }

    private void jumpAddressBookActivity() {
        Intent intent = new Intent(this, ForwardMessageChoseTargetActivity.class);
        // The "transpond" flag is the only extra sent; the target comes back to this screen
        // through onTranspondEven.
        intent.putExtra("transpond", true);
        startActivity(intent);
    }

    @Override
    public void onResponse(android.os.Message msg) {
        super.onResponse(msg);

        // Only the chat setting status result is handled here; on failure the result description
        // is shown as a toast.
        if (msg.what == R.id.doGetChatSettingStatus) {
            if(checkResponse(msg)) {
                responseChatSetData(msg);
            }else {
                InfoResult result = (InfoResult) msg.obj;
                ToastCommom.createToastConfig().ToastShow(this,result.getDesc());
            }
        }
    }

    /**
     * 免打扰请求列表返回
     * @param msg
     */
    private void responseChatSetData(android.os.Message msg) {
        // Same matching as the cache path, but a null toChatId is guarded because this reply can
        // arrive before a target is chosen; fields are not reset here, so without a match they
        // keep their values.
        InfoResult result = (InfoResult) msg.obj;
        if (result.getData() != null) {
            List<ConversationStatusInfo> statusinfoList = (List<ConversationStatusInfo>) result.getData();
            if (statusinfoList != null && statusinfoList.size() > 0) {
                for (ConversationStatusInfo statusinfo : statusinfoList) {
                    if (toChatId != null && toChatId.equals(statusinfo.getConversationID())) {
                        otherDisturb = statusinfo.getOtherDisturbStatus();
                        disturbStatus = statusinfo.getDisturbStatus();
                        String chatGroupSilentStatus = statusinfo.getChatGroupSilentStatus();
                        boolean cMuteType = "1".equals(chatGroupSilentStatus);
                        isMuted = cMuteType;//免打扰
                        break;
                    }

                }
            }

        }
    }



}
