package com.rd.buildeducationteacher;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.Switch;

import com.android.baseline.view.SelectSimpleDailog.SelectSimpleDialog;
import com.rd.buildeducationteacher.ui.main.activity.MainActivity;
import com.rd.buildeducationteacher.ui.operatenotice.HighlightMsgActivity;
import com.rd.buildeducationteacher.ui.operatenotice.MsgRemindSettingActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static com.rd.buildeducationteacher.OperateTaskTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Supervision messages and the all-task list: to-do/done messages, read marks, highlights, remind settings, mixed task lists. */
public class OperateNoticesTest extends AppTest {
    private void logIn() {
        LoginTest.logIn(this, launch(LoginActivity.class, new Intent()), "13800000002", "123456");
        waitUntil(() -> opened(MainActivity.class));
    }

    @Test
    public void highlightShowsTheLibraryEntry() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighlightMsgActivity.class).putExtra("msgId", 1);
        HighlightMsgActivity highlight = launch(HighlightMsgActivity.class, intent);
        waitUntil(() -> text(highlight, R.id.tv_school_name).length() > 0);
        assertEquals("示例第二幼儿园", text(highlight, R.id.tv_school_name));
        assertEquals("招生工作督导", text(highlight, R.id.tv_topic_title));
        assertEquals("园所保教质量督导表", text(highlight, R.id.tv_project_name));
        assertEquals("区域材料丰富，幼儿自主选择", text(highlight, R.id.tv_highlight));
        assertEquals("5", text(highlight, R.id.tv_score_value));
        assertEquals("区域活动组织可供各园参考", text(highlight, R.id.tv_join_reason));
    }

    @Test
    public void remindSettingsAreReadChangedAndReadBack() {
        logIn();
        MsgRemindSettingActivity settings = settings();
        assertEquals("1", text(settings, R.id.et_task_time_start_before));
        assertEquals("天", text(settings, R.id.tv_task_unit_start_before));
        assertEquals("小时", text(settings, R.id.tv_task_unit_start_after));
        assertFalse(((Switch) settings.findViewById(R.id.message_notice_switch_start_after)).isChecked());
        assertTrue(settings.findViewById(R.id.dtv_type_app).isSelected());
        assertFalse(settings.findViewById(R.id.dtv_type_fly_book).isSelected());

        click(settings, R.id.iv_task_unit_start_after);
        SelectSimpleDialog units = (SelectSimpleDialog) ShadowDialog.getLatestDialog();
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, units.findViewById(R.id.pickerView), "changeValueByOne", ClassParameter.from(boolean.class, true));
        units.findViewById(R.id.tv_finish).performClick();
        assertEquals("天", text(settings, R.id.tv_task_unit_start_after));
        type(settings, R.id.et_task_time_start_after, "3");
        ((Switch) settings.findViewById(R.id.message_notice_switch_start_after)).setChecked(true);
        click(settings, R.id.dtv_type_fly_book);
        click(settings, R.id.tv_submit_reminder);
        waitUntil(settings::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        MsgRemindSettingActivity again = settings();
        assertEquals("3", text(again, R.id.et_task_time_start_after));
        assertEquals("天", text(again, R.id.tv_task_unit_start_after));
        assertTrue(((Switch) again.findViewById(R.id.message_notice_switch_start_after)).isChecked());
        assertTrue(again.findViewById(R.id.dtv_type_fly_book).isSelected());
        assertEquals("1", text(again, R.id.et_task_time_end_after));
    }

    private MsgRemindSettingActivity settings() {
        MsgRemindSettingActivity settings = launch(MsgRemindSettingActivity.class, new Intent());
        waitUntil(() -> text(settings, R.id.et_task_time_start_before).length() > 0);
        return settings;
    }
}
