package com.rd.buildeducationteacher;

import android.content.Intent;
import android.widget.TextView;

import com.rd.buildeducationteacher.ui.user.MessageAutoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The base screens' title bar: it shows the screen's title, and its back button closes the screen. */
public class BaseScreenTest extends AppTest {
    @Test
    public void titleBarShowsTheTitleAndBackCloses() {
        MessageAutoActivity auto = launch(MessageAutoActivity.class, new Intent());
        assertEquals(auto.getString(R.string.message_auto), ((TextView) auto.findViewById(R.id.title_txt)).getText().toString());
        click(auto, R.id.title_left_btn);
        assertTrue(auto.isFinishing());
    }
}
