package ia.practica1.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * guarantees:
 * - targeted entities exist
 * - sensors can target anything, centers can't target
 * valid() checks:
 * - no self-targeting entities
 * - no entity exceeds its connection limit
 */
public class Solution implements Serializable{
    private static final long serialVersionUID = -2573966120558376848L;
    /**
     * targets[k] holds the target of sensor id k + C.
     */
    private final short[] targets;

    public final ProblemInfo info;

    /**
     * True for arrays given from outside. freeze() then range-checks every target once.
     */
    private final boolean needsTargetCheck;
    private boolean frozen;

    private Solution(ProblemInfo info, short[] targets, boolean trusted) {
        this.targets = targets.clone(); // maybe not needed but just so doesn't modify from the outside
        this.info = Objects.requireNonNull(info);

        needsTargetCheck = !trusted;
    }

    /**
     * Constructor that generates a safe copy of the given targets
     */
    public Solution(ProblemInfo info, short[] targets) {
        this(info, targets, false);

        if (targets.length != info.N) {
            throw new IllegalArgumentException("wrong N");
        }
    }

    public Solution(Solution original) {
        // Copying a frozen or already checked solution skips the range check at freeze, because
        // setTarget checks each new target itself.
        this(original.info, original.targets, original.frozen || !original.needsTargetCheck);
    }

    public Entity entity(int i) {
        return info.entities.get(i);
    }

    public int getTarget(int i) {
        assertSensor(i);

        return targets[i - info.C]; //map sensor id to index
    }

    public void setTarget(int i, int target) {
        assertEditable();
        assertSensor(i);

        // Any entity, center or sensor, is accepted as a target. Self-targeting is left to
        // valid().
        Objects.checkIndex(target, info.entities.size());

        targets[i - info.C] = (short)target;
    }

    public boolean valid() { //checks if the solution is correct
        byte[] connectedTo = new byte[info.entities.size()]; //create an array to count the connection of each entity
        for (int i = 0; i < targets.length; i++) {
            short target = targets[i]; //take the target from each sensor
            // Counts incoming links per entity. A byte is enough because limits are at most 25 and
            // the method returns as soon as a count passes its limit.
            connectedTo[target]++;
            if (connectedTo[target] > entity(target).supportedConnections()) {
                return false; //if a target has more connections than the maximum supported -> false
            }
            if (i + info.C == target) { //if a sensor links to itself -> false
                return false;
            }
        }

        return true; //after traversing all targets, returns true
    }

    private int[] getSentDataArray(){
        int [] sentDataVolume = new int [info.entities.size()];
        int prev; // previous sentDataVolume saved
        int lastDifference; // last difference in sentDataVolume
        // Pushes each sensor's bitrate up its chain of targets, capping what any sensor carries at
        // three times its own bitrate. Only the part that fits is passed on. Example: a sensor
        // with bitrate 2 already carrying 5 gets 4 more, is capped at 6 and passes 1. A cycle
        // among sensors still ends, because values only grow up to their caps until lastDifference
        // reaches 0.
        for(int i = info.C; i < info.entities.size(); i++){ // iterates over all sensors and pushes each one's own bit rate once
            lastDifference = entity(i).bitrate(); // the difference in data to pass to the previous sensor is set as this sensor's bitrate
            int currentTarget = i; //starts at the sensor
            while (entity(currentTarget).type != EntityType.CENTER && lastDifference != 0) {
                //while the current target is not a center, and the new difference is not 0, iterate
                prev = sentDataVolume[currentTarget]; // save the previous sentDataVolume at the current target (to calculate the difference)
                sentDataVolume[currentTarget] = // add the last difference if there is enough capacity (If not, add the maximum allowed)
                        Math.min( entity(currentTarget).bitrate() * 3, // max is three times the capacity of the sensor
                                sentDataVolume[currentTarget] + lastDifference );
                lastDifference = sentDataVolume[currentTarget] - prev; // last difference now is sentDataVolume - prevSentDataVolume
                currentTarget = getTarget(currentTarget); // sets the currentTarget to be iterated as the next target.
            }
        }
        return sentDataVolume;
    }

    private int[] dataPerCenter(int[] sentDataVolume){
        int [] dataReceivedAtCenter = new int[info.C]; //data to be received by each center
        for(int i = info.C; i < info.entities.size(); i++){ //for each sensor
            int currentTarget = getTarget(i);
            if(entity(currentTarget).type==EntityType.CENTER){
                // Only sensors linked directly to a center add to it, and each center's total is
                // capped at 150.
                dataReceivedAtCenter[currentTarget] = Math.min( 150, // max is the capacity of the centers
                        dataReceivedAtCenter[currentTarget] + sentDataVolume[i] );
            }
        }
        return dataReceivedAtCenter;
    }

    private int getVolumeData(int[] sentDataVolume) {
        int[] dataReceivedAtCenter = dataPerCenter(sentDataVolume);
        int totalVolume = 0;
        for (int vol : dataReceivedAtCenter) {
            totalVolume += vol;
        }
        return totalVolume;
    }

    private int getCostData(int[] sentDataVolume){
        int totalCost = 0;
        int currentTarget;
        for(int i = info.C; i < info.entities.size(); i++){
            currentTarget = getTarget(i);
            // The cost of a link is the volume carried times the squared distance, e.g. 4 units
            // over distance 3 cost 36.
            int distanceSquared = entity(i).distSqTo(entity(currentTarget));
            int currentCost = sentDataVolume[i] * distanceSquared;
            totalCost += currentCost;
        }
        return totalCost;
    }

    //TESTING TOOLS

    public int getCost(){
        int[] sentDataVolume = getSentDataArray();
        return getCostData(sentDataVolume);
    }
    public int getVolume(){
        int[] sentDataVolume = getSentDataArray();
        return getVolumeData(sentDataVolume);
    }

    public int usedCenterCount() {
        int num = 0;

        for (int count : dataPerCenter(getSentDataArray())) {
            if (count != 0) {
                num++;
            }
        }

        return num;
    }

    public double heuristicLineal(){
        // Scoring needs a frozen solution, so a cached score stays tied to targets that can no
        // longer change.
        if (!frozen) throw new IllegalStateException("not frozen");

        double a = 5;
        double b = 500;
        int[] sentDataVolume = getSentDataArray();
        int volume = getVolumeData(sentDataVolume); // we want to maximize volume
        int cost = getCostData(sentDataVolume); // we want to minimize cost
        int totalBitRate = info.potentialVolume(); // static information
        // Example: cost 100, potential volume 50 and delivered volume 40 give 100*5 + 10*500 =
        // 5500.
        return ( cost*a + ( totalBitRate - volume )*b ); // we want all of the bitrate to be used, therefore reduces the cost
                                        // the higher the less used we are.
    }
    public double heuristicQuadratic(){
        if (!frozen) throw new IllegalStateException("not frozen");

        double a = 5;
        double quadraticSum = 0;
        int [] sentDataVolume = getSentDataArray();
        for(int i = info.C; i < info.entities.size(); i++){
            int currentTarget = getTarget(i);
            int currentCost = sentDataVolume[i] * entity(i).distSqTo(entity(currentTarget));
            // Squaring each link's cost weighs a few long, heavy links more than many small ones.
            quadraticSum += (double) currentCost * currentCost * a;
        }
        double b = 10;
        int volume = getVolumeData(sentDataVolume);
        int totalBitRate = info.potentialVolume();
        return quadraticSum + ( totalBitRate - volume )*b;
    }

    public void freeze() {
        assertEditable();
        frozen = true;

        if (!needsTargetCheck) return;

        for (short target : targets) {
            Objects.checkIndex(target, info.entities.size());
        }
    }

    private void assertSensor(int i) {
        if (entity(i).type != EntityType.SENSOR) {
            throw new IllegalArgumentException("data center can't target anything");
        }
    }

    private void assertEditable() {
        if (frozen) {
            throw new IllegalStateException("editing a frozen solution");
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Targets: ");
        for (int i = 0; i < targets.length; i++) {
            sb.append( (i + info.C) + ": " + targets[i] + ", ");
        }
        int[] sentDataVolume = getSentDataArray();
        sb.append('\n');
        sb.append("Data: ");
        for (int i = 0; i < sentDataVolume.length; i++ ) {
            sb.append(i + ": " + sentDataVolume[i] + ", ");
        }

        //Stats calculated via the data
        int volume = getVolumeData(sentDataVolume);
        int cost = getCostData(sentDataVolume);
        int totalBitRate = info.potentialVolume();
        sb.append('\n');
        sb.append("Cost: " + cost + "\n"
                + "Total BitRate: "  + totalBitRate + "\n"
                + "Volume: " + volume);
        return sb.toString();
    }
}
