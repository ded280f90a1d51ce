/*
 * Calls the applet's overridable doSomethingElse hook on the event thread after LoadTask has set
 * up the application.
 */
package application.applet;

final class DoSomethingElseTask
  implements Runnable
{
  final LoadTask dispatcher;

  DoSomethingElseTask(LoadTask dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void run() {
    this.dispatcher.applet.doSomethingElse();
  }
}
