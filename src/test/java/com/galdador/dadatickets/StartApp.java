package com.galdador.dadatickets;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.rwd.RwdWebFragment;

import com.galdador.dadatickets.config.TAB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import ticketserver.TicketServerRule;

/**
 * The start command's launcher (README): the ticket-server stand-in on a free port, then the app
 * from its launcher activity, the way the host starts it; prints what MainActivity shows. Not part
 * of the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostedWebView.class)
public class StartApp {
    @Rule
    public TicketServerRule server = new TicketServerRule();

    @Test
    public void start() {
        BackgroundTasks tasks = BackgroundTasks.install();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(welcome.delayMillis));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        tasks.finish();

        System.out.println("ticket server: " + server.url);
        System.out.println(next.getComponent().getShortClassName() + " (splash finished: " + welcome.isFinishing() + ")");
        for (TAB tab : TAB.values()) {
            TextView title = main.findViewById(tab.getTabId()).findViewById(R.id.text);
            System.out.println("tab " + tab + ": " + title.getText());
        }
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.tabContainer);
        System.out.println("tabContainer: " + page.getClass().getName());
        if (page instanceof RwdWebFragment) {
            PostedWebView web = PostedWebView.of(((RwdWebFragment) page).webView);
            System.out.println("posted URL: " + web.url);
            System.out.println("posted body: " + web.body);
        }
    }
}
