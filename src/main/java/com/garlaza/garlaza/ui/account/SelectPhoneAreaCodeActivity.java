/*
 * Loads the area-code list in initData, gathers each distinct initial letter in list order for the
 * side bar, and shows the list through an inner adapter. Touching a letter shows a tip and scrolls
 * the list to the first entry with that letter. Tapping an entry returns it and closes the screen.
 * Both the headers and the side bar assume that entries sharing a letter sit together: a letter
 * that appears in two separate runs heads only its first run.
 */
package com.garlaza.garlaza.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;
import com.garlaza.garlaza.utils.Utils;
import com.garlaza.garlaza.utils.arecode.AreaCodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists countries and regions with their calling codes, grouped by initial letter, with a letter
 * side bar. A pick returns RESULT_OK with the AreaCodeModel under "DATAKEY".
 */
public class SelectPhoneAreaCodeActivity extends BackActivity {

    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;

    private ListView listView;
    /**
     * Filled in initData. The click listener, the side bar and the adapter all index into this
     * list, so each position is an index here.
     */
    private List<AreaCodeModel> areaCodes;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_phone_area_code;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        listView = findViewById(R.id.lv_area_code);
        // Hidden until a finger is on the side bar; onLetterTouching turns it on and off.
        quickSideBarTipsView.setVisibility(View.INVISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("DATAKEY", areaCodes.get(position)));
                finish();
            }
        });
        quickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                quickSideBarTipsView.setText(letter, position, y);
                // A letter with no entries gives -1, and the scroll position stays where it is.
                int first = firstPositionOf(letter);
                if (first >= 0) {
                    listView.setSelection(first);
                }
            }

            @Override
            public void onLetterTouching(boolean touching) {
                quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        areaCodes = Utils.getAreaCodeList(this);
        List<String> letters = new ArrayList<>();
        for (AreaCodeModel model : areaCodes) {
            // contains keeps the first-seen order and drops repeats; for example, letters A, A, B,
            // A give A, B. Each entry costs a linear scan of the letters collected so far.
            if (!letters.contains(model.getLetter())) {
                letters.add(model.getLetter());
            }
        }
        quickSideBarView.setLetters(letters);
        listView.setAdapter(new AreaCodeAdapter());
    }

    /**
     * A linear search for the first entry with the given letter, returning -1 when there is none.
     * getView calls it for every row it draws, so each row costs a scan of the list.
     */
    private int firstPositionOf(String letter) {
        for (int i = 0; i < areaCodes.size(); i++) {
            if (areaCodes.get(i).getLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    private class AreaCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areaCodes.size();
        }

        @Override
        public AreaCodeModel getItem(int position) {
            return areaCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given, and inflates item_area_code otherwise.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_code, parent, false);
            AreaCodeModel model = getItem(position);
            TextView letter = view.findViewById(R.id.tv_letter);
            // The letter heads only the first entry of its group.
            letter.setVisibility(firstPositionOf(model.getLetter()) == position ? View.VISIBLE : View.GONE);
            letter.setText(model.getLetter());
            ((TextView) view.findViewById(R.id.tv_name)).setText(model.getName());
            ((TextView) view.findViewById(R.id.tv_code)).setText("+" + model.getTel());
            return view;
        }
    }
}
