package ia.practica1.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProblemInfo implements Serializable {
    private static final long serialVersionUID = 8251922791308447529L;

    public final List<Entity> entities;
    /**
     * The heuristics use this as the total bitrate that the delivered volume is subtracted from.
     */
    private final int potentialVolume;
    public final Random rng;

    /**
     * Centers take ids 0..C-1 and sensors take C..C+N-1. Solution maps sensor id i to index i - C
     * on this basis.
     */
    public final int C, N;

    /**
     * @param n - The number of sensor nodes
     * @param c - The number of data center nodes
     * @param seedS - The seed for the generator of sensors
     * @param seedC - The seed for the generator of centers
     * @param rng - The random number generator to be used inside the {@link ProblemInfo}
     */
    public ProblemInfo(int n, int c, int seedS, int seedC, Random rng) {
        System.out.println("Creating problem with n=" + n + ", c=" + c + ", seedS=" + seedS + ", seedC=" + seedC);

        C = c;
        N = n;

        // Each kind has its own generator, so the same seeds give the same problem.
        var centers = new Random(seedC);
        var sensors = new Random(seedS);
        var list = new ArrayList<Entity>(c + n);
        int volume = 0;
        for (int i = 0; i < c; i++) {
            list.add(Entity.random(EntityType.CENTER, centers));
        }
        for (int i = 0; i < n; i++) {
            var sensor = Entity.random(EntityType.SENSOR, sensors);
            list.add(sensor);
            volume += sensor.bitrate();
        }

        entities = List.copyOf(list);
        potentialVolume = volume;

        this.rng = rng;
    }

    public int potentialVolume() {
        return potentialVolume;
    }
}
