/*
 * Connects the views of an EditBaseInfoActivity screen to that activity's fields and routes their
 * clicks to its single onClick method, then undoes both on request. A constructor looks up each
 * view by its R.id inside a root view. It assigns text, image and row views to the target's
 * fields, and gives each clickable row a debounced click listener, keeping its own reference to
 * every view that got one. unbind may run only once; afterwards the target's bound fields are null
 * and those listeners are removed. All lookups and unbinding happen synchronously on the UI
 * thread, as the annotations require.
 */
package com.solvovik.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovik.R;

/**
 * Implements ButterKnife's Unbinder. One instance binds exactly one target, once, in its
 * constructor, and unbind reverses that single binding.
 */
public class EditBaseInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It also serves as the still-bound flag: unbind sets it to null and
     * refuses to run again once it is.
     */
    private EditBaseInfoActivity target;

    /**
     * Each of these fields keeps one view that received a click listener in the constructor,
     * whether or not the activity also has a field for it. unbind reads them to detach the
     * listeners, so every one assigned in the constructor must be cleared there too.
     */
    private View view2131297181;
    private View view2131297133;
    private View view2131297106;
    private View view2131297137;
    private View view2131297098;
    private View view2131297192;
    private View view2131297087;
    private View view2131297063;
    private View view2131297150;
    private View view2131297156;
    private View view2131297184;
    private View view2131297162;
    private View view2131297139;
    private View view2131297164;
    private View view2131297072;
    private View view2131297110;
    private View view2131297096;
    private View view2131296767;
    private View view2131297142;
    private View view2131297070;
    private View view2131297160;
    private View view2131297074;
    private View view2131297080;
    private View view2131296473;

    /**
     * Uses the window's decor view as the search root, so every view in the activity's window can
     * be found. The content must already be set on the activity, or the required lookups fail.
     */
    @UiThread
    public EditBaseInfoActivity_ViewBinding(EditBaseInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does all the binding. source is the root searched for every id, so any root works as long as
     * it contains all the ids looked up below. For a row that needs both a field and a listener,
     * the field is assigned first and the listener is attached right after.
     */
    @UiThread
    public EditBaseInfoActivity_ViewBinding(final EditBaseInfoActivity target, View source) {
        this.target = target;

        View view;
        // Every findRequired call fails fast. If source has no view with the id, ButterKnife
        // throws IllegalStateException with the quoted description in its message, and
        // findRequiredViewAsType also throws if the view is not a TextView. A layout missing any
        // one id therefore aborts the whole constructor and leaves target only partly filled.
        target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
        target.edit_id = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'edit_id'", TextView.class);
        target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", TextView.class);
        target.edit_sex = Utils.findRequiredViewAsType(source, R.id.edit_sex, "field 'edit_sex'", TextView.class);
        target.edit_birthday = Utils.findRequiredViewAsType(source, R.id.edit_birthday, "field 'edit_birthday'", TextView.class);
        target.edit_height = Utils.findRequiredViewAsType(source, R.id.edit_height, "field 'edit_height'", TextView.class);
        // A row that needs both a field and a click handler is found untyped first. The same View
        // object can then be cast for the field, stored for unbind and given the listener.
        // castView throws if the row is not a RelativeLayout, and it does so before any listener
        // is attached.
        view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rl_weight' and method 'onClick'");
        target.rl_weight = Utils.castView(view, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
        // Kept so unbind can clear this row's listener. The activity field alone would not do,
        // because unbind nulls the activity fields before it reaches the listeners.
        view2131297181 = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending on the main thread and forwards the rest to doClick. The guard is shared
        // by all such listeners, so two different rows tapped almost together produce one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same target.onClick with the
                // clicked view, so the activity must tell the rows apart from p0 itself.
                target.onClick(p0);
            }
        });
        // The next_ image views and edit_ text views get fields but no listener. Only the row
        // views and the method-only views bound later receive clicks.
        target.next_weight = Utils.findRequiredViewAsType(source, R.id.next_weight, "field 'next_weight'", ImageView.class);
        target.edit_weight = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'edit_weight'", TextView.class);
        target.edit_edu = Utils.findRequiredViewAsType(source, R.id.edit_edu, "field 'edit_edu'", TextView.class);
        target.edit_occupation = Utils.findRequiredViewAsType(source, R.id.edit_occupation, "field 'edit_occupation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_marriage, "field 'rl_marriage' and method 'onClick'");
        target.rl_marriage = Utils.castView(view, R.id.rl_marriage, "field 'rl_marriage'", RelativeLayout.class);
        view2131297133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_marriage = Utils.findRequiredViewAsType(source, R.id.next_marriage, "field 'next_marriage'", ImageView.class);
        target.edit_marriage = Utils.findRequiredViewAsType(source, R.id.edit_marriage, "field 'edit_marriage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_girl_body, "field 'rl_girl_body' and method 'onClick'");
        target.rl_girl_body = Utils.castView(view, R.id.rl_girl_body, "field 'rl_girl_body'", RelativeLayout.class);
        view2131297106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_girl_body = Utils.findRequiredViewAsType(source, R.id.next_girl_body, "field 'next_girl_body'", ImageView.class);
        target.edit_girl_body = Utils.findRequiredViewAsType(source, R.id.edit_girl_body, "field 'edit_girl_body'", TextView.class);
        target.edit_background = Utils.findRequiredViewAsType(source, R.id.edit_background, "field 'edit_background'", TextView.class);
        target.edit_room = Utils.findRequiredViewAsType(source, R.id.edit_room, "field 'edit_room'", TextView.class);
        target.edit_car = Utils.findRequiredViewAsType(source, R.id.edit_car, "field 'edit_car'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_nation, "field 'rl_nation' and method 'onClick'");
        target.rl_nation = Utils.castView(view, R.id.rl_nation, "field 'rl_nation'", RelativeLayout.class);
        view2131297137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_nation = Utils.findRequiredViewAsType(source, R.id.next_nation, "field 'next_nation'", ImageView.class);
        target.edit_nation = Utils.findRequiredViewAsType(source, R.id.edit_nation, "field 'edit_nation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_faith, "field 'rl_faith' and method 'onClick'");
        target.rl_faith = Utils.castView(view, R.id.rl_faith, "field 'rl_faith'", RelativeLayout.class);
        view2131297098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_faith = Utils.findRequiredViewAsType(source, R.id.next_faith, "field 'next_faith'", ImageView.class);
        target.edit_faith = Utils.findRequiredViewAsType(source, R.id.edit_faith, "field 'edit_faith'", TextView.class);
        target.edit_character = Utils.findRequiredViewAsType(source, R.id.edit_character, "field 'edit_character'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_zodiac, "field 'rl_zodiac' and method 'onClick'");
        target.rl_zodiac = Utils.castView(view, R.id.rl_zodiac, "field 'rl_zodiac'", RelativeLayout.class);
        view2131297192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_zodiac = Utils.findRequiredViewAsType(source, R.id.next_zodiac, "field 'next_zodiac'", ImageView.class);
        target.edit_zodiac = Utils.findRequiredViewAsType(source, R.id.edit_zodiac, "field 'edit_zodiac'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_constellation, "field 'rl_constellation' and method 'onClick'");
        target.rl_constellation = Utils.castView(view, R.id.rl_constellation, "field 'rl_constellation'", RelativeLayout.class);
        view2131297087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_constellation = Utils.findRequiredViewAsType(source, R.id.next_constellation, "field 'next_constellation'", ImageView.class);
        target.edit_constellation = Utils.findRequiredViewAsType(source, R.id.edit_constellation, "field 'edit_constellation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_abo, "field 'rl_abo' and method 'onClick'");
        target.rl_abo = Utils.castView(view, R.id.rl_abo, "field 'rl_abo'", RelativeLayout.class);
        view2131297063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Lookup order does not matter, because each call searches source on its own. Binding
        // edit_place and next_abo out of row order changes only which missing id would be reported
        // first.
        target.edit_abo = Utils.findRequiredViewAsType(source, R.id.edit_abo, "field 'edit_abo'", TextView.class);
        target.edit_place = Utils.findRequiredViewAsType(source, R.id.edit_place, "field 'edit_place'", TextView.class);
        target.next_abo = Utils.findRequiredViewAsType(source, R.id.next_abo, "field 'next_abo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_place, "field 'rl_place' and method 'onClick'");
        target.rl_place = Utils.castView(view, R.id.rl_place, "field 'rl_place'", RelativeLayout.class);
        view2131297150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_place = Utils.findRequiredViewAsType(source, R.id.next_place, "field 'next_place'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_residence, "field 'rl_residence' and method 'onClick'");
        target.rl_residence = Utils.castView(view, R.id.rl_residence, "field 'rl_residence'", RelativeLayout.class);
        view2131297156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edit_residence = Utils.findRequiredViewAsType(source, R.id.edit_residence, "field 'edit_residence'", TextView.class);
        target.next_residence = Utils.findRequiredViewAsType(source, R.id.next_residence, "field 'next_residence'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_work, "field 'rl_work' and method 'onClick'");
        target.rl_work = Utils.castView(view, R.id.rl_work, "field 'rl_work'", RelativeLayout.class);
        view2131297184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edit_work = Utils.findRequiredViewAsType(source, R.id.edit_work, "field 'edit_work'", TextView.class);
        target.next_work = Utils.findRequiredViewAsType(source, R.id.next_work, "field 'next_work'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_school, "field 'rl_school' and method 'onClick'");
        target.rl_school = Utils.castView(view, R.id.rl_school, "field 'rl_school'", RelativeLayout.class);
        view2131297162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_school = Utils.findRequiredViewAsType(source, R.id.next_school, "field 'next_school'", ImageView.class);
        target.edit_school = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'edit_school'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rl_nickname' and method 'onClick'");
        target.rl_nickname = Utils.castView(view, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
        view2131297139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The nickname row's image is bound under the name name_next, not following the next_
        // pattern of the other rows. unbind clears it under that same name.
        target.name_next = Utils.findRequiredViewAsType(source, R.id.name_next, "field 'name_next'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rl_sex' and method 'onClick'");
        target.rl_sex = Utils.castView(view, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
        view2131297164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_sex = Utils.findRequiredViewAsType(source, R.id.next_sex, "field 'next_sex'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rl_birthday' and method 'onClick'");
        target.rl_birthday = Utils.castView(view, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
        view2131297072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_birthday = Utils.findRequiredViewAsType(source, R.id.next_birthday, "field 'next_birthday'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_height, "field 'rl_height' and method 'onClick'");
        target.rl_height = Utils.castView(view, R.id.rl_height, "field 'rl_height'", RelativeLayout.class);
        view2131297110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_height = Utils.findRequiredViewAsType(source, R.id.next_height, "field 'next_height'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_edu, "field 'rl_edu' and method 'onClick'");
        target.rl_edu = Utils.castView(view, R.id.rl_edu, "field 'rl_edu'", RelativeLayout.class);
        view2131297096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.next_edu = Utils.findRequiredViewAsType(source, R.id.next_edu, "field 'next_edu'", ImageView.class);
        // From here on, views get a listener but no activity field. The only references to them
        // are the view fields of this class, which unbind uses.
        view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
        // Without this stored reference, the listener on left_break could never be removed, since
        // no activity field points at it.
        view2131296767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_occupation, rl_background, rl_room, rl_car and rl_character are clickable rows whose
        // text views were bound above as fields, yet the rows themselves get no field. Their type
        // is never checked, so any View with these ids is accepted.
        view = Utils.findRequiredView(source, R.id.rl_occupation, "method 'onClick'");
        view2131297142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_background, "method 'onClick'");
        view2131297070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_room, "method 'onClick'");
        view2131297160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_car, "method 'onClick'");
        view2131297074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_character, "method 'onClick'");
        view2131297080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editsave, "method 'onClick'");
        view2131296473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditBaseInfoActivity target = this.target;
        // A second call throws IllegalStateException rather than doing nothing, so the owner must
        // call unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is cleared before the loop of field resets, which works on the
        // local copy. If a later step threw, the binding would still count as cleared and could
        // not be unbound again.
        this.target = null;

        // Releases the activity's references to the bound views. Only fields assigned in the
        // constructor are nulled, so this list must be kept in step with it whenever a bound view
        // is added or removed.
        target.titl = null;
        target.edit_id = null;
        target.edit_nickname = null;
        target.edit_sex = null;
        target.edit_birthday = null;
        target.edit_height = null;
        target.rl_weight = null;
        target.next_weight = null;
        target.edit_weight = null;
        target.edit_edu = null;
        target.edit_occupation = null;
        target.rl_marriage = null;
        target.next_marriage = null;
        target.edit_marriage = null;
        target.rl_girl_body = null;
        target.next_girl_body = null;
        target.edit_girl_body = null;
        target.edit_background = null;
        target.edit_room = null;
        target.edit_car = null;
        target.rl_nation = null;
        target.next_nation = null;
        target.edit_nation = null;
        target.rl_faith = null;
        target.next_faith = null;
        target.edit_faith = null;
        target.edit_character = null;
        target.rl_zodiac = null;
        target.next_zodiac = null;
        target.edit_zodiac = null;
        target.rl_constellation = null;
        target.next_constellation = null;
        target.edit_constellation = null;
        target.rl_abo = null;
        target.edit_abo = null;
        target.edit_place = null;
        target.next_abo = null;
        target.rl_place = null;
        target.next_place = null;
        target.rl_residence = null;
        target.edit_residence = null;
        target.next_residence = null;
        target.rl_work = null;
        target.edit_work = null;
        target.next_work = null;
        target.rl_school = null;
        target.next_school = null;
        target.edit_school = null;
        target.rl_nickname = null;
        target.name_next = null;
        target.rl_sex = null;
        target.next_sex = null;
        target.rl_birthday = null;
        target.next_birthday = null;
        target.rl_height = null;
        target.next_height = null;
        target.rl_edu = null;
        target.next_edu = null;

        // Each listener is an anonymous class that captures target, so leaving it on a view would
        // keep the activity reachable from that view. Removing the listener and dropping the
        // stored reference breaks both links. These fields are non-null here because the
        // constructor either assigned all of them or threw before an instance existed.
        view2131297181.setOnClickListener(null);
        view2131297181 = null;
        view2131297133.setOnClickListener(null);
        view2131297133 = null;
        view2131297106.setOnClickListener(null);
        view2131297106 = null;
        view2131297137.setOnClickListener(null);
        view2131297137 = null;
        view2131297098.setOnClickListener(null);
        view2131297098 = null;
        view2131297192.setOnClickListener(null);
        view2131297192 = null;
        view2131297087.setOnClickListener(null);
        view2131297087 = null;
        view2131297063.setOnClickListener(null);
        view2131297063 = null;
        view2131297150.setOnClickListener(null);
        view2131297150 = null;
        view2131297156.setOnClickListener(null);
        view2131297156 = null;
        view2131297184.setOnClickListener(null);
        view2131297184 = null;
        view2131297162.setOnClickListener(null);
        view2131297162 = null;
        view2131297139.setOnClickListener(null);
        view2131297139 = null;
        view2131297164.setOnClickListener(null);
        view2131297164 = null;
        view2131297072.setOnClickListener(null);
        view2131297072 = null;
        view2131297110.setOnClickListener(null);
        view2131297110 = null;
        view2131297096.setOnClickListener(null);
        view2131297096 = null;
        // The method-only views, from left_break onward, are released the same way, even though
        // the activity never had fields for them.
        view2131296767.setOnClickListener(null);
        view2131296767 = null;
        view2131297142.setOnClickListener(null);
        view2131297142 = null;
        view2131297070.setOnClickListener(null);
        view2131297070 = null;
        view2131297160.setOnClickListener(null);
        view2131297160 = null;
        view2131297074.setOnClickListener(null);
        view2131297074 = null;
        view2131297080.setOnClickListener(null);
        view2131297080 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
    }
}
