/*
 * VideoAgreed reads these package-private fields directly to fill one grid tile's image and title
 * views.
 */
package renrotor.finnish.app7;

import android.graphics.Bitmap;

/**
 * One lesson tile of the start screen: its picture and its title.
 */
public class AlreadyWrite {

	Bitmap image;
	String title;

	public AlreadyWrite(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
}
