/*
 * Feeds a list of AlreadyWrite items to a grid by inflating the given tile layout and writing each
 * item's bitmap and title into it.
 */
package renrotor.finnish.app7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid adapter: builds each lesson tile from the given layout and its AlreadyWrite item.
 */
public class VideoAgreed extends ArrayAdapter<AlreadyWrite> {

	int layoutResourceId;

	public VideoAgreed(Context context, int layoutResourceId, ArrayList<AlreadyWrite> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled tile from the grid is refilled; only a missing one is inflated, with
		// attachToRoot false because the grid adds the tile itself.
		View tile = convertView;
		if (tile == null) {
			tile = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		// The layout must hold an ImageView with id image and a TextView with id title, or the
		// lookups below yield null.
		AlreadyWrite item = getItem(position);
		((ImageView) tile.findViewById(R.id.image)).setImageBitmap(item.image);
		((TextView) tile.findViewById(R.id.title)).setText(item.title);
		return tile;
	}
}
