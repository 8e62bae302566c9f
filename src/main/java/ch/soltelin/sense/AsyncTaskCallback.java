package ch.soltelin.sense;

public interface AsyncTaskCallback {
  public void showMessage(String format);

  public void dismiss();

  public String format(Object... format);

  public void clear();
}
