/*
 * One shared Random, seeded from the clock when the class first loads.
 */
package app.security2;

import java.util.Date;
import java.util.Random;

public final class RandomHolder {

  public static final Random random = new Random(new Date().getTime());

}
