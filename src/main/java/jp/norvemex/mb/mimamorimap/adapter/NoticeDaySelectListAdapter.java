/*
 * Lists the days of the week as checkboxes and tracks which are selected in a DayStatus list built
 * once from the day names passed in. Rows bind their text and checked state from that list. In
 * admin mode, tapping a row or its checkbox writes the new state back into the list.
 * getSelectedDaysList turns the current selection back into day names. setIsAdmin must be called
 * before holders are created, because editing is enabled and listeners are attached only in
 * onCreateViewHolder.
 */
package jp.norvemex.mb.mimamorimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.databinding.ItemNotifySpotDaySelectBinding;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

/**
 * 日選択リスト
 */
public class NoticeDaySelectListAdapter extends RecyclerView.Adapter<NoticeDaySelectListAdapter.ViewHolder> {

    private Context mContext;
    /** 日数のステータスリスト */
    private List<DayStatus> mAllDays;
    private boolean isAdmin;
    private String mDayStr;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemNotifySpotDaySelectBinding mBinding;

        public ViewHolder(View v) {
            super(v);
            mBinding = DataBindingUtil.bind(v);
        }
    }

    /**
     * Pairs one day with its checked state; the row listeners mutate instances in place.
     */
    private class DayStatus{
        private Enums.DayOfWeek day;
        private boolean isSelected;

        public Enums.DayOfWeek getDay() {
            return day;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setDay(Enums.DayOfWeek day) {
            this.day = day;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public DayStatus(Enums.DayOfWeek day, boolean isSelected){
            this.day = day;
            this.isSelected = isSelected;
        }
    }

    public NoticeDaySelectListAdapter(Context context, List<String> selectedDays) {
        this.mContext = context;
        this.mAllDays = makeAllDayStatusList(selectedDays);
        mDayStr = CommonUtils.getResourceStr(context, R.string.day);
    }

    /**
     * Builds one entry per day in getAllDay order, selected when some string equals that day's
     * name(). Strings matching no day are ignored and duplicates add nothing, so the result does
     * not depend on input order.
     */
    private List<DayStatus> makeAllDayStatusList(List<String> selectedDays){
        List<DayStatus> result = new ArrayList<>();

        for(Enums.DayOfWeek day : Enums.DayOfWeek.getAllDay()){
            boolean isSelected = false;

            for(String dayStr : selectedDays){
                if(day.name().equals(dayStr)){
                    isSelected = true;
                    break;
                }
            }
            result.add(new DayStatus(day, isSelected));
        }

        return result;
    }

    /**
     * Returns names in getAllDay order, not in the order originally passed in.
     */
    private List<String> getSelectedDayList(List<DayStatus> allDays){
        List<String> dayList = new ArrayList<>();
        for(DayStatus dayStatus : allDays){
            if(dayStatus.isSelected) {
                dayList.add(dayStatus.getDay().name());
            }
        }

        return dayList;
    }


    public List<String> getSelectedDaysList(){
        return getSelectedDayList(mAllDays);
    }

    public void setIsAdmin(boolean isAdmin){
        this.isAdmin = isAdmin;
    }


    @Override
    public int getItemCount() {
        // The count is fixed at seven while positions index mAllDays directly, so getAllDay() must
        // supply at least seven days.
        return 7;
    }

    @Override
    public NoticeDaySelectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notify_spot_day_select, parent, false);
        final ViewHolder vh = new ViewHolder(v);

        if(!this.isAdmin){
            vh.mBinding.checkbox.setEnabled(false);
        }else {
            vh.mBinding.checkbox.setEnabled(true);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggling the checkbox here also fires its OnCheckedChangeListener, which
                    // records the same value. The explicit setIsSelected below stores the same
                    // state again.
                    boolean isChecked = vh.mBinding.checkbox.isChecked();

                    vh.mBinding.checkbox.setChecked(!isChecked);

                    int pos = vh.getAdapterPosition();
                    DayStatus day = mAllDays.get(pos);
                    day.setIsSelected(!isChecked);
                }


            });

            vh.mBinding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    int pos = vh.getAdapterPosition();
                    DayStatus day = mAllDays.get(pos);
                    day.setIsSelected(isChecked);
                }
            });

        }

        return vh;
    }

    @Override
    public void onBindViewHolder(NoticeDaySelectListAdapter.ViewHolder holder, int position) {

        DayStatus day = mAllDays.get(position);

        // The label is the Japanese day name followed by the day suffix string read once in the
        // constructor.
        holder.mBinding.checkbox.setText(Enums.DayOfWeek.getNameJapaneseStr(mContext,day.getDay()) + mDayStr);

        holder.mBinding.checkbox.setChecked(day.isSelected());

    }

}
