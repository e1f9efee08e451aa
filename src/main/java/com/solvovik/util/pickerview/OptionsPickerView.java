/*
 * Wraps a Dialog anchored to the bottom that holds three NumberPicker wheels. setPicker stores the
 * lists and fills the wheels from the top down: fillSecond records the first option in shown1 and
 * refills wheel two, then fillThird records shown2 and refills wheel three. A turn by the user
 * sets off the same refills through value-change listeners. Values set from code do not, so submit
 * brings the wheels in line before it reports them. A wheel with no list is hidden.
 */
package com.solvovik.util.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.bean.AreaBean;
import com.solvovik.bean.CommonBean;
import com.solvovik.util.pickerview.adapter.WheelAdapter;
import com.solvovik.util.pickerview.lib.OnItemSelectedListener;
import com.solvovik.util.pickerview.listener.OnDismissListener;
import com.solvovik.util.pickerview.utils.PickerViewAnimateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom popup with one to three option wheels and a confirm button ("确定"). With two or three
 * wheels they are linked: the second shows the list that belongs to the first wheel's option, the
 * third the list that belongs to the first two.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final View content;
    private final TextView title;
    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * Wrap setting for each wheel, kept so that fill can apply it again after every refill.
     */
    private final boolean[] cyclic = new boolean[3];
    private List<T> options1Items;
    /**
     * Indexed by the first wheel's option; each inner list holds the second wheel's items for that
     * option.
     */
    private ArrayList<ArrayList<T>> options2Items;
    /**
     * Indexed by the first option and then the second; each innermost list fills the third wheel.
     */
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;
    /** The options the second and third wheels were last filled for. */
    private int shown1 = -1;
    /**
     * Both start at -1, so no wheel value matches them until fillSecond or fillThird records one.
     */
    private int shown2 = -1;

    /**
     * Receives the zero-based value of each wheel; a hidden wheel reports whatever value it still
     * holds.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        // The title feature has to be dropped before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = LayoutInflater.from(context).inflate(R.layout.pickerview_options, null);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the inflated layout's own background show, and bottom
            // gravity at full width turns the dialog into a sheet along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        title = (TextView) content.findViewById(R.id.picker_title);
        wheels[0] = (NumberPicker) content.findViewById(R.id.picker_options1);
        wheels[1] = (NumberPicker) content.findViewById(R.id.picker_options2);
        wheels[2] = (NumberPicker) content.findViewById(R.id.picker_options3);
        // Turning the first wheel refills the second and third, starting each at its first entry.
        onChange(wheels[0], new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillSecond(index, 0, 0);
            }
        });
        // Turning the second wheel keeps the first wheel and refills only the third.
        onChange(wheels[1], new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillThird(wheels[0].getValue(), index, 0);
            }
        });
        content.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wheel set from code reports no change: bring the others in line first.
                if (wheels[0].getValue() != shown1) {
                    // Passes the current second and third values so a refill keeps the user's
                    // choices where they still fit; fill clamps any that do not.
                    fillSecond(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                } else if (wheels[1].getValue() != shown2) {
                    // Only the second wheel is out of step, so only the third wheel needs
                    // refilling.
                    fillThird(shown1, wheels[1].getValue(), wheels[2].getValue());
                }
                if (optionsSelectListener != null) {
                    // Reads the values after any refill above, so the three indexes belong
                    // together.
                    optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
                dialog.dismiss();
            }
        });
        content.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs for submit, cancel and back alike, and hands this picker to the listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
    }

    /**
     * Adapts NumberPicker's change callback to an index-only listener; the new value is the item
     * index because fill always sets the minimum to 0.
     */
    private static void onChange(NumberPicker wheel, final OnItemSelectedListener listener) {
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        // One wheel: with no second list, fillSecond hides the other two.
        setPicker(options1Items, null, null, false);
    }

    public void setPicker(List<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /** Every caller links the wheels (linkage true); the flag is kept for their calls. */
    public void setPicker(List<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        // Stores the lists, puts the first wheel on its first item and cascades from there, which
        // drops any earlier selection.
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(0, new ListWheelAdapter<>(options1Items), 0);
        fillSecond(0, 0, 0);
    }

    /** Fills the second wheel with the list of the first wheel's option, then the third. */
    private void fillSecond(int option1, int option2, int option3) {
        // Recorded before the null check, so submit's comparison also settles for a picker with
        // one wheel.
        shown1 = option1;
        if (options2Items == null) {
            wheels[1].setVisibility(View.GONE);
            wheels[2].setVisibility(View.GONE);
            return;
        }
        // A first option past the end of the list gets an empty list, which fill shows as one
        // blank entry.
        fill(1, new ListWheelAdapter<>(option1 < options2Items.size() ? options2Items.get(option1) : null), option2);
        // Reads the second wheel back after fill has clamped option2, so the third list matches
        // the option actually shown.
        fillThird(option1, wheels[1].getValue(), option3);
    }

    private void fillThird(int option1, int option2, int option3) {
        // Recorded before any early return, for the same reason as shown1.
        shown2 = option2;
        if (options3Items == null) {
            wheels[2].setVisibility(View.GONE);
            return;
        }
        List<T> list = null;
        // Both indexes are checked against their lists; if either is out of range, list stays null
        // and the third wheel shows one blank entry.
        if (option1 < options3Items.size() && option2 < options3Items.get(option1).size()) {
            list = options3Items.get(option1).get(option2);
        }
        fill(2, new ListWheelAdapter<>(list), option3);
    }

    /** Shows the adapter's items on one wheel, at the given option (kept in range). */
    private void fill(int index, WheelAdapter<T> adapter, int value) {
        NumberPicker wheel = wheels[index];
        int count = adapter.getItemsCount();
        // Keeps at least one slot, because the displayed array has to cover the range from min to
        // max: an empty list becomes one empty string, and 3 items give a length of 3 and a range
        // of 0 to 2.
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            String text = textOf(adapter.getItem(i));
            texts[i] = text == null ? "" : text;
        }
        wheel.setVisibility(View.VISIBLE);
        // Clears the old array before the range changes, so a larger max never indexes a shorter
        // old array; the order is clear, set the range, attach the new texts.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // Clamps the requested option into range: asking for 5 on a 3-item wheel selects 2, and a
        // negative value selects 0.
        wheel.setValue(Math.max(0, Math.min(value, texts.length - 1)));
        // Applies this wheel's wrap setting again after the range change.
        wheel.setWrapSelectorWheel(cyclic[index]);
    }

    /** The wheel text of an item: an option's value, an area's short name, else its toString(). */
    private static String textOf(Object item) {
        if (item instanceof CommonBean) {
            return ((CommonBean) item).getValue();
        }
        if (item instanceof AreaBean) {
            return ((AreaBean) item).getShort_name();
        }
        // A null item that is neither bean type becomes the text "null" here, which fill's null
        // check does not catch.
        return String.valueOf(item);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        // Takes effect on all three wheels at once and is also stored for later refills.
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setWrapSelectorWheel(cyclic[i]);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Does nothing until setPicker has given the first wheel its list.
        if (options1Items != null) {
            fill(0, new ListWheelAdapter<>(options1Items), option1);
            // Cascades from the clamped first value, so the second and third choices apply within
            // that option's lists.
            fillSecond(wheels[0].getValue(), option2, option3);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void show() {
        dialog.show();
        // Starts the slide-in animation on the content view once the dialog is showing.
        content.startAnimation(AnimationUtils.loadAnimation(dialog.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    /** The items of one wheel. */
    private static class ListWheelAdapter<T> implements WheelAdapter<T> {
        private final List<T> items;

        ListWheelAdapter(List<T> items) {
            // A null list becomes an empty one, so counting and item lookup never meet null.
            this.items = items == null ? new ArrayList<T>() : items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public T getItem(int index) {
            return items.get(index);
        }

        @Override
        public int indexOf(T t) {
            return items.indexOf(t);
        }
    }
}
