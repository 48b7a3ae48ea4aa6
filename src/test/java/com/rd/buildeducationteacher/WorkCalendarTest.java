package com.rd.buildeducationteacher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rd.buildeducationteacher.ui.operateworkcalendar.AddRemindersActivity;
import com.rd.buildeducationteacher.ui.user.LoginActivity;
import com.rd.buildeducationteacher.widget.SimpleGridDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The operate work calendar: adding a personal reminder. */
public class WorkCalendarTest extends AppTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aReminderWithoutTitleIsRefusedAndASavedOneIsStored() {
        Activity login = launch(LoginActivity.class, new Intent());
        LoginTest.logIn(this, login, "13800000002", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // as the calendar's add button starts it
        login.startActivity(new Intent(login, AddRemindersActivity.class));
        Activity form = follow();

        click(form, R.id.tv_submit_reminder);
        assertEquals("请输入任务名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_reminder_name, "家访准备");
        click(form, R.id.ll_start_time);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).getParent().getParent()).getChildAt(1);
        int[] moment = {2030, 5, 12, 9, 30};
        for (int i = 0, w = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) wheels.getChildAt(i)).setValue(moment[w++]);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("2030-05-12 09:30", text(form, R.id.tv_remind_start_time));
        assertEquals("2030-05-12", text(form, R.id.tv_remind_end_time));
        waitUntil(() -> {
            click(form, R.id.ll_choose_icon);
            return ShadowDialog.getLatestDialog() instanceof SimpleGridDialog;
        });
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_list);
        assertEquals(3, icons.getChildCount());
        icons.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_select_icon).getVisibility());
        assertFalse(sent("operate/app/task/saveSelf"));
        click(form, R.id.tv_submit_reminder);
        waitUntil(form::isFinishing);

        JsonObject saved = JsonParser.parseString(server.requests().stream()
                .filter(r -> r[0].equals("operate/app/task/saveSelf")).findFirst().get()[1]).getAsJsonObject();
        assertEquals("家访准备", saved.get("theme").getAsString());
        assertTrue(saved.get("startTime").getAsString().startsWith("2030-05-12 09:30:"));
        assertEquals(2, saved.get("iconPath").getAsInt());
        assertEquals(1, saved.get("period").getAsInt());
    }
}
