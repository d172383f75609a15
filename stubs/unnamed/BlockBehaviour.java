/* Stand-in for the game's block behaviour base: the properties a block is made with. */
package unnamed;

public abstract class BlockBehaviour {
    protected final Material material;

    protected BlockBehaviour(Properties properties) {
        this.material = properties.material;
    }

    public static class Properties {
        private final Material material;

        private Properties(Material material) {
            this.material = material;
        }

        public static Properties of(Material material) {
            return new Properties(material);
        }
    }
}
