package ia.practica1.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

public class InitialSolutions {
    /**
     * Map.of builds all five solutions eagerly, and its iteration order is unspecified.
     */
    public static Map<String, Solution> getSolutions(ProblemInfo info) {
        return Map.of("allToLowestIdValidCenter", allToLowestIdValidCenter(info),
                "allToOneLessIdEntity", allToOneLessIdEntity(info),
                "allRandom", allRandom(info),
                "allToLowerHalf", allToLowerHalf(info),
                "greedy", greedy(info));
    }

    public static Solution allToLowestIdValidCenter(ProblemInfo info) {
        int n = info.N;
        short[] solArray = new short[n];

        int id_apuntada = 0;
        int cantidad = 0;
        for (int i = 0; i < n; ++i) {
            if(cantidad >= info.entities.get(id_apuntada).supportedConnections()) {
                cantidad = 0;
                ++id_apuntada;
            }
            solArray[i] = (short)id_apuntada;
            ++cantidad;
        }

        Solution s = new Solution(info, solArray);
        s.freeze();

        return s;
    }

    public static Solution allToOneLessIdEntity(ProblemInfo info) {
        int n = info.N;
        int c = info.C;
        short[] solArray = new short[n];

        for (int i = 0; i < n; ++i) {
            // Sensor ids are i + c. With c=4, sensor 4 targets center 3 and sensor 5 targets
            // sensor 4.
            solArray[i] = (short)(i + c - 1); //suponiendo que los centros son los primeros ids, cada sensor apunta a su anterior
        }

        Solution s = new Solution(info, solArray);
        s.freeze();

        return s;
    }

    public static Solution allRandom(ProblemInfo info) {
        Random r = info.rng;
        int n = info.N;
        int c = info.C;
        int total_entities = n + c;
        short[] solArray = new short[n];
        Solution s;
        // The whole assignment is redrawn until valid(), so the loop only ends with no entity over
        // its connection limit.
        do {
            int random_id = r.nextInt(total_entities);
            for (int i = 0; i < n; ++i) {
                // i+c porque suponemos que los centros son los primeros ids y no pueden apuntar a si mismos
                while (random_id == i + c) {
                    random_id = r.nextInt(total_entities); //genero uno nuevo para que no se apunte a si mismo
                }

                solArray[i] = (short)random_id;

                // escojo nuevo punto random para la siguiente iteración del bucle
                random_id = r.nextInt(total_entities);
            }

            s = new Solution(info, solArray);
            s.freeze();
        } while (!s.valid());

        return s;
    }

    public static Solution allToLowerHalf(ProblemInfo info) {
        int n = info.N;
        int c = info.C;
        short[] solArray = new short[n];

        for (int i = 0; i < n; ++i) {
            // With c=4, sensor 4 targets 2 and sensor 9 targets 4. (i+c)/2 is always below i+c, so
            // no sensor targets itself.
            solArray[i] = (short)((i+c)/2); //suponiendo que los centros son los primeros ids, cada sensor apunta a el de menor id de su mitad por posicion
        }

        Solution s = new Solution(info, solArray);
        s.freeze();

        return s;
    }

    public static Solution greedy(ProblemInfo info) {
        int n = info.N;
        int c = info.C;
        short[] aux = new short[n];
        // -1 marks a sensor with no target yet. Targets are only range-checked at freeze(), after
        // every sensor has been assigned.
        Arrays.fill(aux, (short)-1);
        Solution sol = new Solution(info, aux);

        // Bookkeeping for the greedy build. cap is the remaining capacity, sons are the entities
        // linked to this one, and actualBitrate is the flow it carries.
        class Node {
            public int id;
            public int cap;
            public ArrayList<Integer> sons = new ArrayList<>();
            public int max_links;
            public int actualBitrate;

            int getTarget() {
                // Ids below c are centers, which have no target. -1 ends the upward walk.
                if(id < c) {
                    return -1;
                }
                else {
                    return sol.getTarget(id);
                }
            }

            int nearest_and_valid(int s, Node[] structure) {
                Entity toChange = sol.entity(s);

                int bestDistance = Integer.MAX_VALUE;
                int best = -1;
                for (int i = 0; i < info.entities.size(); i++) {
                    if (i != s && toChange.distSqTo(sol.entity(i)) < bestDistance) {
                        // A candidate needs capacity left for this node's flow and a free link
                        // slot.
                        if (structure[i].cap - actualBitrate >= 0 && structure[i].sons.size() < structure[i].max_links) {
                            best = i;
                            bestDistance = toChange.distSqTo(sol.entity(i));
                        }
                    }
                }

                // no valid nearest entity: take the first one with free links
                if(best == -1) {
                    int k = 0;
                    // This fallback ignores capacity. It skips s and the entities linked below it,
                    // which would close a cycle. best stays -1 only if every other entity is at its
                    // link limit.
                    while(best == -1 && k != structure.length) {
                        int t = k;
                        while(t != -1 && t != s) t = structure[t].getTarget();
                        if(t == -1 && structure[k].sons.size() != structure[k].max_links) {
                            best = k;
                        }
                        ++k;
                    }
                }
                return best;
            }

            public void propagate_upward(Node[] structure, int extraBitRate) {
                // Charges the extra flow to this node and to every entity on its target chain up
                // to a center.
                cap -= extraBitRate;
                actualBitrate += extraBitRate;
                if(getTarget() == -1) {
                    // A center was reached, so the reduced capacities are now pushed down to its
                    // descendants.
                    propagate_backwards(structure);
                }
                else {
                    structure[getTarget()].propagate_upward(structure, extraBitRate);
                }
            }

            public void propagate_backwards(Node[] structure) {
                for(int i = 0; i < sons.size(); ++i) {
                    Node son_node = structure[sons.get(i)];
                    // A child whose cap is already below the parent's keeps it, but its
                    // descendants are still visited: flow pushed up through it left theirs stale.
                    son_node.cap = Math.min(son_node.cap, cap);
                    son_node.propagate_backwards(structure);
                }
            }
        }

        Node[] structure = new Node[n + c];

        for(int i = 0; i<c; ++i) {
            structure[i] = new Node();
            structure[i].id = i;
            // Centers start with 150 capacity and 25 links.
            structure[i].cap = 150;
            structure[i].max_links = info.entities.get(i).supportedConnections();
        }

        for(int i = c; i<(n+c); ++i) {
            structure[i] = new Node();
            structure[i].id = i;
            // A sensor's capacity starts at twice its bitrate, and its own bitrate counts as flow
            // it already carries.
            structure[i].cap = info.entities.get(i).bitrate() * 2;
            structure[i].actualBitrate = info.entities.get(i).bitrate();
            structure[i].max_links = info.entities.get(i).supportedConnections();
        }

        //for every sensor, search for the best sensor it can be connected to
        for(int i = c; i < n+c; ++i) {
            // Sensors are placed in id order, so capacities reflect only the sensors placed so
            // far. The link is recorded before the flow is pushed up from the target so that the
            // walk back down reaches the new child, whose own flow is already charged.
            int best = structure[i].nearest_and_valid(i, structure);
            sol.setTarget(i, best);
            structure[best].sons.add(i);
            structure[best].propagate_upward(structure, structure[i].actualBitrate);
        }

        sol.freeze();
        return sol;

    }

    public static void main(String[] args) {

    }
}
