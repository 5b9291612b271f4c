/*
 * Creates threads that all carry the name in threadName and run at priority 10, the highest Java
 * allows.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThreadNameFactory implements ThreadFactory {
   public String threadName;

   @Override
   public final Thread newThread(Runnable r) {
      Thread t = new Thread(r, this.threadName);
      t.setPriority(10);
      return t;
   }
}
