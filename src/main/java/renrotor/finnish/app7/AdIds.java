/*
 * Supplies the fixed strings that both activities join into AdMob unit ids of the form
 * ca-app-pub-publisher/unit, for the banner and for the interstitial.
 */
package renrotor.finnish.app7;

public class AdIds {

    // Id publisher
    public String getIdPublisher()
    {
        return "YOUR_PUBLISHER_ID";
    }

    // Id adds
    public String getAddIdBanner()
    {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    // Add id fullscreen
    public String getAddIdFullscren()
    {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    public String getBufferBetween() {
        return "RemoveAndroid2";
    }
}
