/* Stand-in for the game's climate parameters: ranges on each axis and the points that combine them. */
package unnamed;

public final class Climate {
    private Climate() {
    }

    public static Parameter range(float min, float max) {
        return new Parameter(min, max);
    }

    public static Parameter point(float value) {
        return new Parameter(value, value);
    }

    /**
     * No check that from lies below to; the game throws when from's min exceeds to's max.
     */
    public static Parameter span(Parameter from, Parameter to) {
        return new Parameter(Math.min(from.min(), to.min()), Math.max(from.max(), to.max()));
    }

    public static ParameterPoint parameters(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion, Parameter depth, Parameter weirdness, float offset) {
        return new ParameterPoint(temperature, humidity, continentalness, erosion, depth, weirdness, offset);
    }

    public record Parameter(float min, float max) {
    }

    public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion, Parameter depth, Parameter weirdness, float offset) {
    }
}
