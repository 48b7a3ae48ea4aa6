/*
 * Checks that the colleague-list request reaches the server only after a login. The test
 * subscribes itself to EventBus so the logic's answer lands in answer. It asks once while logged
 * out and expects no request. It then logs in through LoginTest.logIn, asks again, and expects a
 * result holding two colleagues.
 */
package com.rd.buildeducationteacher;

import android.content.Intent;
import android.os.Message;

import com.android.baseline.framework.logic.InfoResult;
import com.rd.buildeducationteacher.logic.addressbook.AddressBookLogic;
import com.rd.buildeducationteacher.ui.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A logic method marked @CheckLogin runs only for a logged-in user. */
public class CheckLoginTest extends AppTest {
    /**
     * Last Message posted on the default EventBus; it stays null until the logic answers, and the
     * second wait reads it.
     */
    private Message answer;

    @Subscribe
    public void onDataEven(Message msg) {
        answer = msg;
    }

    @Test
    public void colleagueListNeedsALogin() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        AddressBookLogic logic = new AddressBookLogic(this, login);
        // The subscription is ended in finally, so it ends even when an assertion throws.
        EventBus.getDefault().register(this);
        try {
            logic.getColleagueList(R.id.getColleagueList, true);
            waitUntil(() -> true);
            assertFalse(sent("user/front/teacher/selectAddressBookColleagueList"));

            LoginTest.logIn(this, login, "13800000001", "123456");
            logic.getColleagueList(R.id.getColleagueList, true);
            // Matching on what keeps a message for a different request id from ending the wait.
            waitUntil(() -> answer != null && answer.what == R.id.getColleagueList);
            assertEquals(2, ((List<?>) ((InfoResult<?>) answer.obj).getData()).size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
