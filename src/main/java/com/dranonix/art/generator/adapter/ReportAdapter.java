/*
 * Lists reports straight from ReportViewModel's reports value, reading it again on each count and
 * bind instead of keeping a copy. Each row shows the report number, a handled or reviewing status
 * and the date. A tap flips the report's own unfold flag and rebinds only that row to show or hide
 * the detail text.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.http.response.ReportQueryListResponse.ReportInfoVO;
import com.dranonix.art.generator.vm.ReportViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.List;

/**
 * The report list of the report feedback screen, read from the screen's ReportViewModel: each
 * report's number, review state and date; a tap unfolds its description.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {
    private final ReportViewModel viewModel;

    /**
     * Gets the view model from the activity's ViewModelProvider, so the adapter reads the same
     * instance the screen fills.
     */
    public ReportAdapter(AppCompatActivity activity) {
        viewModel = new ViewModelProvider(activity).get(ReportViewModel.class);
    }

    private List<ReportInfoVO> reports() {
        return viewModel.reports.getValue();
    }

    @Override
    public int getItemCount() {
        // A null value counts as no rows.
        List<ReportInfoVO> reports = reports();
        return reports == null ? 0 : reports.size();
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
        ReportInfoVO report = reports().get(position);
        holder.number.setText(holder.itemView.getContext().getString(R.string.screens_report_item_number, report.reportId));
        // Only a non-null, non-zero auditStatus reads as handled; both null and 0 show the
        // reviewing label.
        boolean handled = report.auditStatus != null && report.auditStatus != 0;
        holder.status.setText(handled ? R.string.screens_report_status_handled : R.string.screens_report_status_reviewing);
        // A missing reportTime leaves the date blank instead of formatting it.
        holder.time.setText(report.reportTime == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", report.reportTime));
        holder.detail.setText(report.detail);
        // The detail shows only when the report is unfolded and its text is not empty, so a report
        // with no detail never opens, even after a tap.
        holder.detail.setVisibility(report.unfold && !TextUtils.isEmpty(report.detail) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The flag is stored on the report object, so the open or closed state survives
            // scrolling and view recycling.
            report.unfold = !report.unfold;
            notifyItemChanged(holder.getAbsoluteAdapterPosition());
        });
    }

    static class ReportHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView status;
        final TextView time;
        final TextView detail;

        ReportHolder(View view) {
            super(view);
            number = view.findViewById(R.id.tvReportNumber);
            status = view.findViewById(R.id.tvReportStatus);
            time = view.findViewById(R.id.tvReportTime);
            detail = view.findViewById(R.id.tvReportDetail);
        }
    }
}
