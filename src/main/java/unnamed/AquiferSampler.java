/*
 * Decides whether a position whose terrain density is not positive gets air, water, lava or its
 * base block. The simple variant uses one fluid below a fixed surface level and air at or above
 * it. The noise variant places one seeded sample point per grid cell and ranks the three nearest
 * to the position. It gives each of those points a fluid level and block, then uses the gaps
 * between their distances and barrier noise to decide whether the position becomes the base block
 * instead. Sample points and fluid levels are cached per cell in flat arrays sized for the chunk
 * plus a one-cell margin. Each sample call overwrites a flag that hasSpreadFluid reports.
 */
package unnamed;

import java.util.Arrays;

public interface AquiferSampler {
   int SURFACE_MARGIN = 9;
   int EXTENDED_SURFACE_MARGIN = 30;

   static AquiferSampler create(ChunkPos chunkPos, PerlinNoise barrierNoise, PerlinNoise fluidLevelNoise, PerlinNoise fluidTypeNoise, NoiseSettings noiseSettings, NoiseColumnSampler surfaceLevelSource, int minY, int height) {
      return new NoiseAquifer(chunkPos, barrierNoise, fluidLevelNoise, fluidTypeNoise, noiseSettings, surfaceLevelSource, minY, height);
   }

   static AquiferSampler createSimple(final int surfaceLevel, final BlockState defaultFluid) {
      return new AquiferSampler() {
         @Override
         public BlockState sample(BaseBlockSource source, int x, int y, int z, double density) {
            // Positive density keeps the base block. Otherwise, with surfaceLevel 63, y 63 is air
            // and y 62 gets defaultFluid.
            if (density > 0.0D) {
               return source.getBaseBlock(x, y, z);
            } else {
               return y >= surfaceLevel ? Blocks.AIR.defaultBlockState() : defaultFluid;
            }
         }

         @Override
         public boolean hasSpreadFluid() {
            return false;
         }
      };
   }

   BlockState sample(BaseBlockSource source, int x, int y, int z, double density);

   boolean hasSpreadFluid();

   class NoiseAquifer implements AquiferSampler {
      private static final int SAMPLE_SPAN_X = 10;
      private static final int SAMPLE_SPAN_Y = 9;
      private static final int SAMPLE_SPAN_Z = 10;
      private static final int CELL_SIZE_X = 6;
      private static final int CELL_SIZE_Y = 3;
      private static final int CELL_SIZE_Z = 6;
      private static final int CHUNK_SIZE_X = 16;
      private static final int CHUNK_SIZE_Y = 12;
      private static final int CHUNK_SIZE_Z = 16;
      private final PerlinNoise barrierNoise;
      private final PerlinNoise fluidLevelNoise;
      private final PerlinNoise fluidTypeNoise;
      private final NoiseSettings noiseSettings;
      /**
       * Holds one slot per grid cell, indexed by cacheIndex. levelCache slots start null and
       * cachedPositions slots start at Long.MAX_VALUE; both mean not yet computed.
       */
      private final FluidLevel[] levelCache;
      private final long[] cachedPositions;
      /**
       * Set by the latest sample call and read back by hasSpreadFluid.
       */
      private boolean spreadFluid;
      private final NoiseColumnSampler surfaceLevelSource;
      private final int gridMinX;
      private final int gridMinY;
      private final int gridMinZ;
      private final int gridSizeX;
      private final int gridSizeZ;

      NoiseAquifer(ChunkPos chunkPos, PerlinNoise barrierNoise, PerlinNoise fluidLevelNoise, PerlinNoise fluidTypeNoise, NoiseSettings noiseSettings, NoiseColumnSampler surfaceLevelSource, int minY, int height) {
         this.barrierNoise = barrierNoise;
         this.fluidLevelNoise = fluidLevelNoise;
         this.fluidTypeNoise = fluidTypeNoise;
         this.noiseSettings = noiseSettings;
         this.surfaceLevelSource = surfaceLevelSource;
         // The grid runs from one cell before the chunk's first cell to one after its last, using
         // 16-block x/z cells and 12-block y cells. For a chunk spanning blocks 0 to 15, this
         // gives x cells -1 to 1, a size of 3. The margin covers every neighbour the sampling loop
         // visits, provided x and z lie inside the chunk and y lies in [minY, minY + height).
         this.gridMinX = this.toGridX(chunkPos.getMinBlockX()) - 1;
         int maxGridX = this.toGridX(chunkPos.getMaxBlockX()) + 1;
         this.gridSizeX = maxGridX - this.gridMinX + 1;
         this.gridMinY = this.toGridY(minY) - 1;
         int maxGridY = this.toGridY(minY + height) + 1;
         int gridSizeY = maxGridY - this.gridMinY + 1;
         this.gridMinZ = this.toGridZ(chunkPos.getMinBlockZ()) - 1;
         int maxGridZ = this.toGridZ(chunkPos.getMaxBlockZ()) + 1;
         this.gridSizeZ = maxGridZ - this.gridMinZ + 1;
         int cacheSize = this.gridSizeX * gridSizeY * this.gridSizeZ;
         this.levelCache = new FluidLevel[cacheSize];
         this.cachedPositions = new long[cacheSize];
         Arrays.fill(this.cachedPositions, Long.MAX_VALUE);
      }

      /**
       * Flattens with y outermost, then z, then x. With sizes of 3 in x and z, local (1, 2, 1)
       * maps to (2 * 3 + 1) * 3 + 1 = 22. Callers must stay inside the grid set up by the
       * constructor.
       */
      private int cacheIndex(int gridX, int gridY, int gridZ) {
         int localX = gridX - this.gridMinX;
         int localY = gridY - this.gridMinY;
         int localZ = gridZ - this.gridMinZ;
         return (localY * this.gridSizeZ + localZ) * this.gridSizeX + localX;
      }

      @Override
      public BlockState sample(BaseBlockSource source, int x, int y, int z, double density) {
         // Only non-positive density can become fluid or air; positive density falls through to
         // the base block with the flag cleared.
         if (density <= 0.0D) {
            BlockState result;
            double fluidDensity;
            boolean spreadFluid;

            // Within nine blocks above the vertical range's minimum Y, the result is lava with no
            // barrier contribution and the flag false.
            if (this.isNearBottom(y)) {
               result = Blocks.LAVA.defaultBlockState();
               fluidDensity = 0.0D;
               spreadFluid = false;
            } else {
               // The x and z shifts of 5 and the y shift of 1 choose which 2 by 3 by 2 block of 12
               // cells is searched around the position.
               int cellX = Math.floorDiv(x - 5, 16);
               int cellY = Math.floorDiv(y + 1, 12);
               int cellZ = Math.floorDiv(z - 5, 16);
               int minDist = Integer.MAX_VALUE;
               int secondDist = Integer.MAX_VALUE;
               int thirdDist = Integer.MAX_VALUE;
               long closest = 0L;
               long second = 0L;
               long third = 0L;

               // find the three nearest randomized sample points around the cell
               for(int dx = 0; dx <= 1; ++dx) {
                  for(int dy = -1; dy <= 1; ++dy) {
                     for(int dz = 0; dz <= 1; ++dz) {
                        int gx = cellX + dx;
                        int gy = cellY + dy;
                        int gz = cellZ + dz;
                        int index = this.cacheIndex(gx, gy, gz);
                        long cached = this.cachedPositions[index];
                        long pos;
                        // Each cell's point is derived once from a generator seeded only from the
                        // cell coordinates, then cached. It lies inside its own cell, offset 0 to
                        // 9 in x and z and 0 to 8 in y.
                        if (cached != Long.MAX_VALUE) {
                           pos = cached;
                        } else {
                           Random2 random = new Random2(MathHelper.getSeed(gx, gy * 3, gz) + 1L);
                           pos = BlockPos.asLong(gx * 16 + random.nextInt(10), gy * 12 + random.nextInt(9), gz * 16 + random.nextInt(10));
                           this.cachedPositions[index] = pos;
                        }

                        int dxFromSample = BlockPos.getX(pos) - x;
                        int dyFromSample = BlockPos.getY(pos) - y;
                        int dzFromSample = BlockPos.getZ(pos) - z;
                        int dist = dxFromSample * dxFromSample + dyFromSample * dyFromSample + dzFromSample * dzFromSample;
                        // Inserts into a three-slot ranking by squared distance, where >= lets a
                        // tie push earlier entries down. With 12 candidates all three slots are
                        // filled, so the initial 0L positions never reach getFluidLevelAt.
                        if (minDist >= dist) {
                           third = second;
                           second = closest;
                           closest = pos;
                           thirdDist = secondDist;
                           secondDist = minDist;
                           minDist = dist;
                        } else if (secondDist >= dist) {
                           third = second;
                           second = pos;
                           thirdDist = secondDist;
                           secondDist = dist;
                        } else if (thirdDist >= dist) {
                           third = pos;
                           thirdDist = dist;
                        }
                     }
                  }
               }

               FluidLevel level = this.getFluidLevelAt(closest);
               FluidLevel secondLevel = this.getFluidLevelAt(second);
               FluidLevel thirdLevel = this.getFluidLevelAt(third);
               // levelWeight is 1 at equal distances, 0 at a gap of 25, and negative beyond that.
               // For example, minDist 10 and secondDist 20 give 0.6, and a gap of 50 gives -1. The
               // flag is set when the two nearest are under 25 apart.
               double weight1 = this.levelWeight(minDist, secondDist);
               double weight2 = this.levelWeight(minDist, thirdDist);
               double weight3 = this.levelWeight(secondDist, thirdDist);
               spreadFluid = weight1 > 0.0D;
               // fluidDensity is added to density at the end, and the fluid or air result is kept
               // only while the sum stays at or below zero. A larger fluidDensity therefore turns
               // more positions into the base block. Water reaching y just above the bottom margin
               // gets the full 1.
               if (level.level >= y && level.block.isOf(Blocks.WATER) && this.isNearBottom(y - 1)) {
                  fluidDensity = 1.0D;
               } else if (weight1 > -1.0D) {
                  // Scales the level-difference term in fluidWeight around 1; a barrier noise
                  // value of 0.35 gives 1.1.
                  double scale = 1.0D + (this.barrierNoise.getValue(x, y, z) + 0.05D) / 4.0D;
                  double bound1 = this.fluidWeight(y, scale, level, secondLevel);
                  double bound2 = this.fluidWeight(y, scale, level, thirdLevel);
                  double bound3 = this.fluidWeight(y, scale, secondLevel, thirdLevel);
                  double clamped1 = Math.max(0.0D, weight1);
                  double clamped2 = Math.max(0.0D, weight2);
                  double clamped3 = Math.max(0.0D, weight3);
                  // Only the closest-pair weight multiplies the whole term, and the pairs
                  // involving the third point count only as far as their own clamped weights
                  // allow.
                  double pressure = 2.0D * clamped1 * Math.max(bound1, Math.max(bound2 * clamped2, bound3 * clamped3));
                  float halfValue = 0.5F;
                  // Below both nearest levels, when those levels differ, a half-frequency barrier
                  // noise under 0.3 in magnitude forces a full barrier.
                  if (y <= level.level && y <= secondLevel.level && level.level != secondLevel.level && Math.abs(this.barrierNoise.getValue(x * halfValue, y * halfValue, z * halfValue)) < 0.3D) {
                     fluidDensity = 1.0D;
                  } else {
                     fluidDensity = Math.max(0.0D, pressure);
                  }
               } else {
                  fluidDensity = 0.0D;
               }

               // Above the nearest point's level the result is air; at or below it, that level's
               // block.
               result = y > level.level ? Blocks.AIR.defaultBlockState() : level.block;
            }

            if (density + fluidDensity <= 0.0D) {
               this.spreadFluid = spreadFluid;
               return result;
            }
         }

         this.spreadFluid = false;
         return source.getBaseBlock(x, y, z);
      }

      @Override
      public boolean hasSpreadFluid() {
         return this.spreadFluid;
      }

      private boolean isNearBottom(int y) {
          // Measured from the vertical range's minimum Y: with a minimum of -64, y up to -55
          // qualifies.
          return y - this.noiseSettings.getVerticalRange().getMinY() <= 9;
      }

      private double levelWeight(int dist1, int dist2) {
         double spacing = 25.0D;
         return 1.0D - Math.abs(dist2 - dist1) / spacing;
      }

      /**
       * Returns 1 when y is at or below both levels and their blocks differ, and 0 when y is more
       * than one block above the higher level. Otherwise it returns half the level gap times
       * scale, minus y's distance from the midpoint. For levels 10 and 20, scale 1 and y 15, this
       * gives 5 - 0.5 = 4.5.
       */
      private double fluidWeight(int y, double scale, FluidLevel level1, FluidLevel level2) {
         if (y <= level1.level && y <= level2.level && level1.block != level2.block) {
            return 1.0D;
         } else if (y > Math.max(level1.level, level2.level) + 1) {
            return 0.0D;
         } else {
            int levelDiff = Math.abs(level1.level - level2.level);
            double averageLevel = 0.5D * (level1.level + level2.level);
            double distanceFromAverage = Math.abs(averageLevel - y + 0.5D);
            return 0.5D * levelDiff * scale - distanceFromAverage;
         }
      }

      private int toGridX(int x) {
         return Math.floorDiv(x, 16);
      }

      private int toGridY(int y) {
         return Math.floorDiv(y, 12);
      }

      private int toGridZ(int z) {
         return Math.floorDiv(z, 16);
      }

      /**
       * Each sample point lies inside the cell that produced it, so its own grid cell selects the
       * same slot as that cell's position entry.
       */
      private FluidLevel getFluidLevelAt(long pos) {
         int x = BlockPos.getX(pos);
         int y = BlockPos.getY(pos);
         int z = BlockPos.getZ(pos);
         int gridX = this.toGridX(x);
         int gridY = this.toGridY(y);
         int gridZ = this.toGridZ(z);
         int index = this.cacheIndex(gridX, gridY, gridZ);
         FluidLevel cached = this.levelCache[index];
         if (cached != null) {
            return cached;
         } else {
            FluidLevel computed = this.computeFluidLevel(x, y, z);
            this.levelCache[index] = computed;
            return computed;
         }
      }

      private FluidLevel computeFluidLevel(int x, int y, int z) {
          int maxLevel = this.noiseSettings.getSeaLevel() - 1;
         NoiseColumnSampler.SurfaceResult surface = this.surfaceLevelSource.findSurfaceLevel(x, z);
          int surfaceLevel = surface.surfaceLevel;
          boolean wet = surface.wet;
         // Where the sampled surface is below maxLevel and y is above the surface minus 8, the
         // level is maxLevel with water.
         if (surfaceLevel < maxLevel && y > surfaceLevel - 8) {
            return new FluidLevel(maxLevel, Blocks.WATER.defaultBlockState());
         } else {
             int cellHeight = 40;
             // Otherwise y is grouped into 40-block bands centred 20 blocks up. For example, y 50
             // falls in the band based at 40 with centre 60, which on a wet surface again gives
             // water at maxLevel.
             int cellBase = Math.floorDiv(y, cellHeight) * cellHeight;
             int levelCenter = cellBase + 20;
            if (levelCenter == 60 && wet) {
               return new FluidLevel(maxLevel, Blocks.WATER.defaultBlockState());
            } else {
                // Level noise is sampled per 64 by 40 by 64 block region, times 50, minus 20.
                // Values above 4 are quadrupled, and values below -10 become -40. A noise value of
                // 0.3 gives -5, so the band centred at -20 gets level -25.
                double levelNoise = this.fluidLevelNoise.getValue(Math.floorDiv(x, 64), Math.floorDiv(y, cellHeight), Math.floorDiv(z, 64)) * 50.0D + -20.0D;
                boolean useSecondFluid = false;
               if (levelNoise > 4.0D) {
                  levelNoise *= 4.0D;
               }

               if (levelNoise < -10.0D) {
                  levelNoise = -40.0D;
               }

                  int level = levelCenter + MathHelper.floor(levelNoise);
                  // Only the band centred at -20, covering y from -40 to -1, can switch to lava,
                  // and only when the type noise magnitude exceeds 0.22.
                  if (levelCenter == -20) {
                  double edgeNoise = this.fluidTypeNoise.getValue(Math.floorDiv(x, 64), Math.floorDiv(y, cellHeight) / 1.4D, Math.floorDiv(z, 64));
                  useSecondFluid = Math.abs(edgeNoise) > 0.22F;
               }

               // The level is capped at the surface minus 8 in every band that reaches this line.
               return new FluidLevel(Math.min(surfaceLevel - 8, level), useSecondFluid ? Blocks.LAVA.defaultBlockState() : Blocks.WATER.defaultBlockState());
            }
         }
      }

      /**
       * An immutable pair of a fluid's top height and its block: positions at or below the height
       * take the block, and those above get air.
       */
      static final class FluidLevel {
         final int level;
         final BlockState block;

         public FluidLevel(int level, BlockState block) {
            this.level = level;
            this.block = block;
         }
      }
   }
}
