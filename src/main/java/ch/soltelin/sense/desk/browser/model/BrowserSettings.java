/*
 * Serializable browser settings made of a homepage and a set of web apps; the set holds at most
 * one app per name.
 */
package ch.soltelin.sense.desk.browser.model;

import java.io.Serializable;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BrowserSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private String homepage;

    private Set<WebApp> webApps;
}
