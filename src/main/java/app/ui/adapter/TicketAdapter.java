/*
 * ListView adapter that renders ticket groups from a GenericList whose element type decides
 * whether items are read as TakenTicketGroup or UnTakenTicketGroup. getView inflates or reuses a
 * row through a ViewHolder stored in the view tag, and bindView fills the text fields and starts
 * an AsyncTask that downloads the row image through downloadBitmap. Both item kinds show the time
 * range in startTime and hide orderTime.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.lib.text.util.StringUtil;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.util.common.GenericList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 票券Adapter
 */

public class TicketAdapter<T> extends BaseAdapter {

    // ViewHolder class
    public class ViewHolder {
        public ImageView image;
        public TextView categoriesName; // 分類名稱
        public TextView performanceName; // 活動名稱
        public TextView viewTicketCount; // 票券數
        public TextView startTime; // 開始時間
        public TextView orderTime; // 截止時間
    }

    public LayoutInflater inflater; // Layout 樣版
    public Context context; // 畫面Context
    /**
     * getCount and getItem read this list directly; after setTickets the list view needs
     * notifyDataSetChanged to redraw.
     */
    public GenericList<T> tickets; // 票券列表

    public GenericList<T> getTickets() {
        return tickets;
    }

    public void setTickets(GenericList<T> tickets) {
        this.tickets = tickets;
    }

    // 建構
    public TicketAdapter(Context context, GenericList<T> tickets) {
        this.context = context;
        this.tickets = tickets;

        // The inflater comes from the context's system service, so a context must be supplied
        // before any row is built.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh; // 自定義ViewHolder
        // New rows are inflated without attaching to parent, and the holder is stored as the tag
        // so a reused row skips the findViewById lookups; the layout must contain all six ids.
        if (convertView == null) { // 判斷是否為Null
            convertView = inflater.inflate(R.layout.adpt_ticket_frag_1, parent, false); // 填入Layout
            vh = new ViewHolder(); // 實體化
            vh.image = (ImageView) convertView.findViewById(R.id.p_img);
            vh.categoriesName = (TextView) convertView.findViewById(R.id.categories_name);
            vh.performanceName = (TextView) convertView.findViewById(R.id.performance_name);
            vh.startTime = (TextView) convertView.findViewById(R.id.start_time);
            vh.orderTime = (TextView) convertView.findViewById(R.id.order_time);
            vh.viewTicketCount = (TextView) convertView.findViewById(R.id.view_ticket_count);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        bindView(vh, position);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private void bindView(final ViewHolder holder, int position) {
        // True when the list's element type is TakenTicketGroup or a supertype of it; otherwise
        // each item is cast to UnTakenTicketGroup, which throws if it is not one.
        if(tickets.getGenericType().isAssignableFrom(TakenTicketGroup.class)){
            final TakenTicketGroup takenTicket = (TakenTicketGroup) tickets.get(position);

            String startTime = takenTicket.getStart_time();
            // Example: start "10:00" and end "12:00" give "10:00~12:00"; if either is empty, the
            // start time is shown alone.
            if (!takenTicket.getStart_time().isEmpty() && !takenTicket.getEnd_time().isEmpty()) {
                startTime = takenTicket.getStart_time() + "~" + takenTicket.getEnd_time();
            }

            // The image loads off the main thread; onPostExecute then runs on the main thread,
            // where touching the ImageView is allowed. The tag names the row's group, so a row
            // rebound to another group meanwhile keeps its new image.
            holder.image.setTag(takenTicket);
            AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... strings) {
                    return fetchBitmap(takenTicket.getImage_url());
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (holder.image.getTag() == takenTicket) {
                        holder.image.setImageBitmap(bitmap);
                    }
                    super.onPostExecute(bitmap);
                }
            };
            // With the default serial executor, tasks from all rows run one after another.
            task.execute();

            holder.categoriesName.setText(takenTicket.getCategories_name());
            holder.performanceName.setText(takenTicket.getPerformance_name());
            holder.viewTicketCount.setText(takenTicket.getGcount());
            holder.startTime.setText(startTime);
            holder.startTime.setVisibility(View.VISIBLE);
            holder.orderTime.setVisibility(View.GONE);

        }else{
            final UnTakenTicketGroup untakenTicket = (UnTakenTicketGroup) tickets.get(position);

            String startTime = untakenTicket.getStart_time();
            // Only the end time is checked; start "10:00" and end "12:00" give "10:00 ~ 12:00",
            // spaced unlike the taken branch.
            if (!untakenTicket.getEnd_time().isEmpty()) {
                startTime = StringUtil.newStringBuilder(startTime, " ~ ").append(untakenTicket.getEnd_time()).toString();
            }

            holder.image.setTag(untakenTicket);
            AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... strings) {
                    return fetchBitmap(untakenTicket.getImage_url());
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // Identity check: the image is set only if the row still shows this group.
                    if (holder.image.getTag() == untakenTicket) {
                        holder.image.setImageBitmap(bitmap);
                    }
                    super.onPostExecute(bitmap);
                }
            };
            task.execute();

            holder.categoriesName.setText(untakenTicket.getCategories_name());
            holder.performanceName.setText(untakenTicket.getPerformance_name());
            holder.viewTicketCount.setText(untakenTicket.getGcount());
            holder.startTime.setText(startTime);
            holder.startTime.setVisibility(View.VISIBLE);
            holder.orderTime.setVisibility(View.GONE);
        }
    }
    /**
     * Delegates to downloadBitmap.
     */
    public static Bitmap fetchBitmap(String url) {
        return downloadBitmap(url);
    }

    /**
     * 圖片轉置
     *
     * @param url 圖片路徑
     * @return Bitmap 圖片，失敗時為null
     */
    public static Bitmap downloadBitmap(String url) {
        // Opens and connects an HttpURLConnection and decodes the stream; decodeStream returns
        // null for data it cannot decode, and any IOException, including a malformed URL, also
        // yields null. It blocks, so it must run off the main thread.
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();

            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                // closes the stream and the connection's socket
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
