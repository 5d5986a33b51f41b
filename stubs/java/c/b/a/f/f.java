// Stand-in for the video trimming library (c.b.a.f.f), which no registry here serves. The cut is
// real, handed on to mp4parser's isoparser: P sets the span, M the listener, O cuts on a worker
// thread into a playable MP4 of startMs..endMs of the source, snapped to key frames.
package c.b.a.f;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f {
    public interface Listener {
        void onProgress(int percent);

        void onSuccess();

        void onFailure(Exception e);
    }

    private final String srcPath;
    private final String destPath;
    private long startMs;
    private long endMs;
    private Listener listener;

    public f(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public void P(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public void M(Listener listener) {
        this.listener = listener;
    }

    public void O() {
        new Thread(() -> {
            try {
                cut();
                listener.onSuccess();
            } catch (Exception e) {
                listener.onFailure(e);
            }
        }).start();
    }

    private void cut() throws Exception {
        Movie movie = MovieCreator.build(srcPath);
        List<Track> tracks = movie.getTracks();
        movie.setTracks(new ArrayList<>());
        double start = startMs / 1000.0;
        double end = endMs / 1000.0;
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                start = syncTime(track, start);
                end = syncTime(track, end);
            }
        }
        for (Track track : tracks) {
            long timescale = track.getTrackMetaData().getTimescale();
            long[] durations = track.getSampleDurations();
            long time = 0;
            int first = -1;
            int last = durations.length;
            for (int i = 0; i < durations.length; i++) {
                if (first < 0 && time >= start * timescale) {
                    first = i;
                }
                if (time >= end * timescale) {
                    last = i;
                    break;
                }
                time += durations[i];
            }
            movie.addTrack(new CroppedTrack(track, Math.max(first, 0), last));
        }
        listener.onProgress(50);
        Container out = new DefaultMp4Builder().build(movie);
        try (FileOutputStream stream = new FileOutputStream(destPath)) {
            out.writeContainer(stream.getChannel());
        }
        listener.onProgress(100);
    }

    // The time of the key frame nearest to seconds, so every cut starts on a key frame.
    private static double syncTime(Track track, double seconds) {
        long[] durations = track.getSampleDurations();
        long timescale = track.getTrackMetaData().getTimescale();
        long[] sync = track.getSyncSamples();
        double best = 0;
        double time = 0;
        for (int i = 0; i < durations.length; i++) {
            if (Arrays.binarySearch(sync, i + 1) >= 0 && Math.abs(time - seconds) < Math.abs(best - seconds)) {
                best = time;
            }
            time += (double) durations[i] / timescale;
        }
        return Math.abs(time - seconds) < Math.abs(best - seconds) ? time : best;
    }
}
