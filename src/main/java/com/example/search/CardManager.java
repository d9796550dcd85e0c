/*
 * Activity where the user picks and orders the search home page cards. onCreate builds three cards
 * from the "list" extra of the launching intent, marking each checked if its key is in that list
 * and sorting them by their position there. The adapter shows each row and flips its checked flag
 * when the icon is tapped, and the touch callback reorders the same cards list during a long-press
 * drag. finish() writes the checked keys, in current order, to preferences and returns them to the
 * caller.
 */
package com.example.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import databinding.CardManagerBinding;

public class CardManager extends AppCompatActivity {

    private CardManagerBinding binding;

    /*用于存放各首页卡片item*/
    private final ArrayList<CardItem> cards = new ArrayList<>();
    /**
     * Keys passed in by the caller, read in onCreate for each card's checked state and for the
     * initial sort order.
     */
    ArrayList<String> enabledCards;

    CardManager activity = this;

    /*用于各首页卡片item可见性设置、排序*/
    CardAdapter adapter;

    /**
     * Overriding finish makes leaving through back or the toolbar home button save the selection.
     * Only checked cards are kept, in on-screen order; e.g. checked recent then hot_site gives the
     * preference string "recent;hot_site;" (trailing separator included) and the list extra
     * [recent, hot_site].
     */
    @Override
    public void finish() {

        Intent intent = new Intent();
        StringBuilder sb = new StringBuilder();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            CardItem item = cards.get(i);
            if (item.checked) {
                sb.append(item.key).append(";");
                list.add(item.key);
            }
        }
        SharedPreferences sp = getSharedPreferences("card", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is stored before the activity goes away.
        sp.edit().putString("search_card_list", sb.toString()).commit();
        intent.putStringArrayListExtra("list", list);
        // The result must be set before super.finish() for the caller to receive it.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * One selectable card: key is the identifier that is persisted and returned, title the label
     * shown, checked whether the card is enabled.
     */
    final class CardItem {
        String key;
        String title;
        boolean checked;
    }

    final class CardAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            final CardItem item = cards.get(position);
            cardViewHolder.titleView.setText(item.title);
            // Checked cards show the guanbi icon with darker text; unchecked ones show tianjia
            // with lighter text.
            if (item.checked) {
                cardViewHolder.iconView.setImageResource(R.drawable.guanbi);
                cardViewHolder.titleView.setTextColor(Color.parseColor("#ff666666"));
            } else {
                cardViewHolder.iconView.setImageResource(R.drawable.tianjia);
                cardViewHolder.titleView.setTextColor(Color.parseColor("#ffcccccc"));
            }

            // The listener is set again on each bind so it flips the card now at this row;
            // notifyDataSetChanged redraws every row so icon and text color follow the new state.
            cardViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.checked = !item.checked;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    final class CardViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        CardViewHolder(View contentView) {
            super(contentView);
            titleView = contentView.findViewById(R.id.card_title);
            iconView = contentView.findViewById(R.id.card_icon);
        }
    }

    /**
     * Rows can be dragged only up or down, starting on long press; the swipe flags are 0, so
     * swiping is disabled and onSwiped stays empty.
     */
    ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.DOWN | ItemTouchHelper.UP), 0);

        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // onMove fires as the dragged row passes a target row, so swapping keeps the cards
            // list in the displayed order that finish() later saves; e.g. dragging row 0 past row
            // 1 swaps indices 0 and 1.
            Collections.swap(cards, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.card_manager);

        // Status bar styling is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(0x2500);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            androidx.media.WindowHelper.setTransparentStatusBar(w);
        }

        // The caller must supply the "list" extra; its keys decide which cards start checked and
        // in what order.
        enabledCards = getIntent().getStringArrayListExtra("list");
        CardItem card = new CardItem();
        card.checked = enabledCards.contains("recent");
        card.title = activity.getResources().getString(R.string.recent_app_title);
        card.key = "recent";
        cards.add(card);
        card = new CardItem();
        card.checked = enabledCards.contains("hot_word");
        card.title = activity.getResources().getString(R.string.hot_word_title);
        card.key = "hot_word";
        cards.add(card);
        card = new CardItem();
        card.checked = enabledCards.contains("hot_site");
        card.title = activity.getResources().getString(R.string.hot_site_title);
        card.key = "hot_site";
        cards.add(card);
        // Enabled cards are ordered by their index in the caller's list and placed before unlisted
        // ones. With list [hot_site, recent], recent has index 1 and hot_word -1, so
        // compare(recent, hot_word) returns -1 - 1 = -2 and recent comes first; the final order is
        // hot_site, recent, hot_word. Two unlisted cards compare equal and keep their built order,
        // since Collections.sort is stable.
        Collections.sort(cards, new Comparator<CardItem>() {
            @Override
            public int compare(CardItem item0, CardItem item1) {
                int index0 = enabledCards.indexOf(item0.key);
                int index1 = enabledCards.indexOf(item1.key);
                if (index0 < 0 || index1 < 0) {
                    return index1 - index0;
                }
                return index0 - index1;
            }
        });

        setSupportActionBar(binding.toolbar);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.common_back, null);
        if (drawable != null) {
            // mutate() gives this drawable its own state so the grey tint does not change other
            // uses of the same resource; the cast assumes common_back is a bitmap.
            drawable = ((BitmapDrawable) drawable).mutate();
            ((BitmapDrawable) drawable).setColorFilter(new PorterDuffColorFilter(0xFF666666, PorterDuff.Mode.SRC_IN));
            binding.toolbar.setNavigationIcon(drawable);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The helper is attached to the recycler view so drag gestures reach touchCallback, whose
        // onMove uses the adapter field created just below.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
        binding.recyclerView.addItemDecoration(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        adapter = new CardAdapter();
        binding.recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, which finishes the activity and
            // so saves the selection.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
