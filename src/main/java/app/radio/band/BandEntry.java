/*
 * Describes one band as a channel-number range that BandLookup treats as inclusive, plus a label
 * and a band number. describe() renders channel 71 with label "600" as "71:600".
 */
package app.radio.band;

public class BandEntry
{
    public final int channel;
    public final int endChannel;
    public final String label;
    public final int startChannel;

    public BandEntry(int startChannel, int endChannel, String str, int channel) {
        this.startChannel = startChannel;
        this.endChannel = endChannel;
        this.label = str;
        this.channel = channel;
    }

    public String describe()
    {
        return String.format("%d:%s", new Object[]{Integer.valueOf(this.channel), this.label});
    }
}
