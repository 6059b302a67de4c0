/*
 * Binds media items into album picker rows, with the layout chosen by the type given at
 * construction. Type 0 rows show the image, name, optional path and an icon whose click goes to an
 * ActionClickListener. Any other type also shows the selection state from the activity's
 * selectedItems, an icon for each media kind and an info line ending in the file size. In that
 * selectable layout, items whose infoLoaded flag is false get a MediaInfoCallback queued through
 * ImageLoader, carrying the holder and position of the row that asked.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonor.txtcutter.R;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.common.widgets.IconTextView;

import java.util.List;

public final class AlbumAdapter extends TxtAdapter {
    /**
     * Selects the layout in bindViewHolder: 0 for the plain row, any other value for the
     * selectable row with checkbox, cover and info line.
     */
    public final int type;
    public final DisplayOptions displayOptions;
    public final AlbumPickerActivity activity;

    public AlbumAdapter(AlbumPickerActivity albumPickerActivity, DisplayOptions displayOptions, int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.activity = albumPickerActivity;
                this.displayOptions = displayOptions;
                return;
            default:
                this.displayOptions = displayOptions;
                this.activity = albumPickerActivity;
        }
    }

    @Override
    public final void bindViewHolder(ItemViewHolder holder, ListItem listItem, int position, int viewType) {
        switch (this.type) {
            case 0: {
                MediaItem mediaItem = (MediaItem) listItem;
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                TextView textView = (TextView) holder.getView(R.id.tv_path);
                View iconTextView = (IconTextView) holder.getView(R.id.itv_icon);
                // The uri is always displayed first. Later branches may issue a second display
                // call on the same ImageView: the uri again for type 2, or the thumbnail for types
                // 3 and 4 once infoLoaded is set and a thumbnail exists.
                ImageLoader.display((BaseApplication) this.activity.getApplication(), mediaItem.uri, imageView, this.displayOptions);
                holder.setText(R.id.tv_name, mediaItem.name);
                // getView can give null for tv_path here, so the path text is written only when
                // the view was found.
                if (textView != null) {
                    textView.setText(mediaItem.uri.toString());
                }
                int mediaType = mediaItem.mediaType;
                if (mediaType == 2) {
                    ImageLoader.display((BaseApplication) this.activity.getApplication(), mediaItem.uri, imageView, this.displayOptions);
                } else if (mediaType == 4) {
                    if (mediaItem.infoLoaded && mediaItem.thumbnail != null) {
                        ImageLoader.display((BaseApplication) this.activity.getApplication(), mediaItem.thumbnail, imageView, this.displayOptions);
                    }
                } else if (mediaType == 3 && mediaItem.infoLoaded && mediaItem.thumbnail != null) {
                    ImageLoader.display((BaseApplication) this.activity.getApplication(), mediaItem.thumbnail, imageView, this.displayOptions);
                }
                // Action code 4 and the item go to ActionClickListener; the selectable layout
                // instead builds it with the holder and position for a whole-row click.
                iconTextView.setOnClickListener(new ActionClickListener(4, this, mediaItem));
                return;
            }
            default: {
                MediaItem mediaItem = (MediaItem) listItem;
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                CompoundButton checkBox = (CheckBox) holder.getView(R.id.cb_selected);
                View view = holder.getView(R.id.v_cover);
                TextView pathView = (TextView) holder.getView(R.id.tv_path);
                IconTextView iconTextView = (IconTextView) holder.getView(R.id.itv_icon);
                // The ImageView's hashCode is passed both to loadMediaInfo and to the callback,
                // next to the request id, for any media-info request made below.
                long viewTag = imageView.hashCode();
                ImageLoader.display((BaseApplication) this.activity.getApplication(), mediaItem.uri, imageView, this.displayOptions);
                List list = this.activity.selection.selectedItems;
                // The cover is VISIBLE (0) when selectedItems contains the item and GONE (8)
                // otherwise, so it matches the checkbox state set below.
                view.setVisibility(list.contains(mediaItem) ? 0 : 8);
                holder.setText(R.id.tv_name, mediaItem.name);
                if (pathView != null) {
                    pathView.setText(mediaItem.uri.toString());
                }
                // The branches below fill this buffer and the size is appended last. For example,
                // a loaded type 3 item gets its duration text, two spaces, then the formatted
                // size.
                StringBuffer stringBuffer = new StringBuffer();
                // The listener is attached before setChecked, so restoring the state from
                // selectedItems also reaches this listener whenever the checked state actually
                // changes.
                checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, mediaItem, 0));
                checkBox.setChecked(list.contains(mediaItem));
                int mediaType = mediaItem.mediaType;
                if (mediaType == 2) {
                    ImageLoader.display((BaseApplication) this.activity.getApplication(), mediaItem.uri, imageView, this.displayOptions);
                    // Type 2 rows hide the kind icon and show width and height ahead of the size.
                    iconTextView.setVisibility(View.GONE);
                    stringBuffer.append(mediaItem.width);
                    stringBuffer.append("");
                    stringBuffer.append(mediaItem.height);
                    stringBuffer.append("  ");
                } else if (mediaType == 4) {
                    iconTextView.setVisibility(View.VISIBLE);
                    iconTextView.setText(R.string.ion_md_film);
                    // With info loaded, a type 4 row shows width, height and duration; without it,
                    // only the size is shown until the request below completes.
                    if (mediaItem.infoLoaded) {
                        if (mediaItem.thumbnail != null) {
                            ImageLoader.display((BaseApplication) this.activity.getApplication(), mediaItem.thumbnail, imageView, this.displayOptions);
                        }
                        stringBuffer.append(mediaItem.width);
                        stringBuffer.append("");
                        stringBuffer.append(mediaItem.height);
                        stringBuffer.append("  ");
                        stringBuffer.append(mediaItem.getDurationText());
                        stringBuffer.append("  ");
                    } else {
                        // Media details are not known yet; request them and rebind when they arrive.
                        int requestId = ImageLoader.requestCounter.getAndIncrement();
                        // getAndIncrement gives each request a distinct id. Mode 0 marks this
                        // branch's callback; the type 3 branch passes mode 1.
                        ImageLoader.loadMediaInfo(requestId, viewTag, new MediaInfoCallback(this, mediaItem, holder, position, viewTag, requestId, 0));
                    }
                } else if (mediaType == 3) {
                    iconTextView.setVisibility(View.VISIBLE);
                    iconTextView.setText(R.string.ion_ios_musical_notes);
                    // Type 3 rows show only the duration before the size, and only once info is
                    // loaded.
                    if (mediaItem.infoLoaded) {
                        if (mediaItem.thumbnail != null) {
                            ImageLoader.display((BaseApplication) this.activity.getApplication(), mediaItem.thumbnail, imageView, this.displayOptions);
                        }
                        stringBuffer.append(mediaItem.getDurationText());
                        stringBuffer.append("  ");
                    } else {
                        int requestId = ImageLoader.requestCounter.getAndIncrement();
                        ImageLoader.loadMediaInfo(requestId, viewTag, new MediaInfoCallback(this, mediaItem, holder, position, viewTag, requestId, 1));
                    }
                } else {
                    // Any other media type gets the document icon and an info line holding just
                    // the file size.
                    iconTextView.setVisibility(View.VISIBLE);
                    iconTextView.setText(R.string.ion_ios_document);
                }
                holder.setText(R.id.tv_info, stringBuffer.append(FormatUtils.formatFileSize(mediaItem.size)).toString());
                // The row click listener gets the holder and position as well as the item, unlike
                // the icon listener in the plain layout.
                holder.itemView.setOnClickListener(new ActionClickListener(this, holder, position, mediaItem));
                return;
            }
        }
    }
}
