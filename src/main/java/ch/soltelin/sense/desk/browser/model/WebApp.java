package ch.soltelin.sense.desk.browser.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
// Two web apps are considered equal when they share the same name
@EqualsAndHashCode(of = "name")
public class WebApp implements Serializable {

    private String name;

    /**
     * Not part of equals or hashCode, so changing it never affects set membership.
     */
    private String url;
}
