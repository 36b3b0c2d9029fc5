/*
 * Checks the base plumbing around activities and presenters: AppManager's activity list as
 * activities are built and destroyed under Robolectric, and BasePresenter's null check and its
 * cleanup on detach.
 */
package com.nd.plane.base;

import static org.junit.Assert.*;

import android.app.Activity;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BasePartsTest {
    /** The migu channel's login page. */
    public static class LoginActivity extends Activity {
        /**
         * With this package name and class, AppManager leaves the activity out of its list.
         */
        @Override public String getPackageName() { return "com.nd.migu"; }
    }

    @Test
    public void activitiesTrackedExceptMiguLogin() {
        // The private list is read by reflection and is the live list, so later contains checks
        // see activities added and removed by lifecycle calls.
        List<Activity> tracked = ReflectionHelpers.getField(AppManager.getAppManager(), "activities");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(tracked.contains(game.get()));
        assertFalse(tracked.contains(login));
        game.destroy();
        assertFalse(tracked.contains(game.get()));
    }

    @Test
    public void presenterRejectsNullViewAndDetachDisposes() {
        try {
            new BasePresenter<OrdertView>(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("com.nd.plane.base.BaseView cannot be null", e.getMessage());
        }
        BasePresenter<OrdertView> presenter = new BasePresenter<>(new OrdertView());
        Disposable request = Disposables.empty();
        presenter.addDisposable(request);
        // detachView disposes every disposable added through addDisposable and clears mView.
        presenter.detachView();
        assertTrue(request.isDisposed());
        assertNull(presenter.mView);
    }
}
