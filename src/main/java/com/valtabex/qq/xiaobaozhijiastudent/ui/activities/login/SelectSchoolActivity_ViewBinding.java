/*
 * Attaches SelectSchoolActivity to its layout. It finds the search box and the school list for the
 * activity's fields and wires the back button to the activity's no-argument onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class SelectSchoolActivity_ViewBinding implements Unbinder {
  private SelectSchoolActivity target;

  private View ivBack;

  @UiThread
  public SelectSchoolActivity_ViewBinding(SelectSchoolActivity target) {
    // Searches from the window's decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSchoolActivity_ViewBinding(final SelectSchoolActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw at bind time if an id is missing or the view has the wrong type.
    target.mEdtInputSearchContent = Utils.findRequiredViewAsType(source, R.id.edt_input_search_content, "field 'mEdtInputSearchContent'", EditText.class);
    target.mRvSelectSchool = Utils.findRequiredViewAsType(source, R.id.rv_select_school, "field 'mRvSelectSchool'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // Clicks are debounced, and the tapped view is not forwarded because the target method takes
    // no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSchoolActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtInputSearchContent = null;
    target.mRvSelectSchool = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
