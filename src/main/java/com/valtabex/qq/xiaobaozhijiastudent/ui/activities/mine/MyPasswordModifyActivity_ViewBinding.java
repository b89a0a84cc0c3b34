/*
 * Connects MyPasswordModifyActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id under the source view and stores it on the activity. It
 * gives the back and confirm views listeners that forward the tapped view to onViewClicked. unbind
 * reverses this and may run only once per binding.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class MyPasswordModifyActivity_ViewBinding implements Unbinder {

    private MyPasswordModifyActivity target;

    private View view7f09015d;

    private View view7f090079;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public MyPasswordModifyActivity_ViewBinding(MyPasswordModifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyPasswordModifyActivity_ViewBinding(final MyPasswordModifyActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type fails here with an exception whose message uses
        // the quoted field text.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        target.mEdtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'mEdtOldPassword'", EditText.class);

        target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'mEdtNewPassword'", EditText.class);

        target.mEdtConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_new_password, "field 'mEdtConfirmNewPassword'", EditText.class);

        // The back and confirm views get only a listener, with no activity field, so this binding
        // keeps them to remove the listeners later.
        view7f09015d = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a quick double tap calls onViewClicked once.
        view7f09015d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view7f090079 = Utils.findRequiredView(source, R.id.btn_confirm_modify, "method 'onViewClicked'");
        view7f090079.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MyPasswordModifyActivity target = this.target;
        // A second call finds target null and throws. Nulling target first is what lets this check
        // catch the repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;

        target.mEdtOldPassword = null;

        target.mEdtNewPassword = null;

        target.mEdtConfirmNewPassword = null;

        // Listeners are removed before the references are dropped, since each listener holds the
        // activity through the captured target.
        view7f09015d.setOnClickListener(null);

        view7f09015d = null;

        view7f090079.setOnClickListener(null);

        view7f090079 = null;
    }
}
