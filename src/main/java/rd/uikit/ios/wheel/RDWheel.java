/*
 * Uses the NumberPicker's values as list indexes and shows the item texts as their labels.
 */
package rd.uikit.ios.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：setItems 设置选项，getSeletedItem 取得当前选中的选项
 */
public class RDWheel extends NumberPicker {
	private List<String> items = new ArrayList<String>();

	public RDWheel(Context context) {
		super(context);
	}

	public RDWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<String> items) {
		this.items = items;
		// Labels are cleared before the range changes, so the picker never pairs a new range with
		// the old, shorter label array; 3 items give the range 0..2.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(items.size() - 1, 0));
		setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[items.size()]));
		setValue(0);
	}

	public String getSeletedItem() {
		// An empty list yields "" instead of an index error.
		return items.isEmpty() ? "" : items.get(getValue());
	}
}
