/* Stand-in for the game's local difficulty at a position: the level's difficulty and an effective value. */
package unnamed;

public class StateHolder {
    private final Difficulty difficulty;
    private final float effectiveDifficulty;

    public StateHolder(Difficulty difficulty, float effectiveDifficulty) {
        this.difficulty = difficulty;
        this.effectiveDifficulty = effectiveDifficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public boolean isHarderThan(float value) {
        return effectiveDifficulty > value;
    }

    public enum Difficulty {
        PEACEFUL, EASY, NORMAL, HARD;

        public int getId() {
            return ordinal();
        }
    }
}
