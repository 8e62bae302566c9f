package ch.soltelin.sense;

public interface MessageSink {
  public void showMessage(String format);

  public void dismiss();

  public String format(Object... format);

  public void clear();
}
